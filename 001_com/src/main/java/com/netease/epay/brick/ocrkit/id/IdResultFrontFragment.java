/*
 * Shows the front side of a recognized ID card, with the card photo and editable name and number
 * fields, all filled from the shared card info held by the parent fragment. Both onViewCreated and
 * refresh decode the front picture from its stored file path and copy the name and number into the
 * fields. On confirm, the edited text is compared with the stored values to pick a status, written
 * back into the card info, and then handed to the parent's confirm logic.
 */
package com.netease.epay.brick.ocrkit.id;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.netease.epay.brick.ocrkit.R;

public class IdResultFrontFragment extends IdResultFragment {

    private ImageView frontImage;
    private EditText nameEdit;
    private EditText numberEdit;

    @Override
    protected void resetFront() {
        super.resetFront();
    }

    @Override
    protected void onConfirm(int status) {
        // The status passed in is discarded and recomputed below, so callers cannot force a value;
        // TextUtils.equals treats two nulls as equal.
        String name = nameEdit.getText().toString();
        String number = numberEdit.getText().toString();
        // 1 when the user edited the recognized name or number, 0 otherwise
        if (!TextUtils.equals(name, getIdCardInfo().getName()) || !TextUtils.equals(number, getIdCardInfo().getNumber())) {
            status = 1;
        } else {
            status = 0;
        }
        // Written back only after the comparison, so the check above still sees the originally
        // recognized name and number.
        getIdCardInfo().setName(name);
        getIdCardInfo().setNumber(number);
        super.onConfirm(status);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.epayocr_fm_idcard_result_front, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        frontImage = (ImageView) view.findViewById(R.id.ivIdPic);
        nameEdit = (EditText) view.findViewById(R.id.tvName);
        numberEdit = (EditText) view.findViewById(R.id.tvNumber);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which leaves the image view empty.
        frontImage.setImageBitmap(BitmapFactory.decodeFile(getIdCardInfo().getFrontPicPath()));
        nameEdit.setText(getIdCardInfo().getName());
        numberEdit.setText(getIdCardInfo().getNumber());
    }

    @Override
    protected void refresh() {
        // Uses the views assigned in onViewCreated, so this must only run after the view has been
        // created.
        super.refresh();
        frontImage.setImageBitmap(BitmapFactory.decodeFile(getIdCardInfo().getFrontPicPath()));
        nameEdit.setText(getIdCardInfo().getName());
        numberEdit.setText(getIdCardInfo().getNumber());
    }

}
