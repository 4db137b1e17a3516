// Stands in for the NetEase Epay OCR kit's IdResultFragment: the base of its ID card result pages,
// holding the recognised card (the "id_card_info" argument) and passing the user's confirmation to
// the host screen when that implements OnIdResultListener.
package com.netease.epay.brick.ocrkit.id;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class IdResultFragment extends Fragment {

    public interface OnIdResultListener {
        void onIdResultConfirmed(IdCardInfo info, int status);
    }

    private IdCardInfo idCardInfo;

    public IdCardInfo getIdCardInfo() {
        if (idCardInfo == null) {
            Bundle args = getArguments();
            IdCardInfo fromArgs = args != null ? (IdCardInfo) args.getSerializable("id_card_info") : null;
            idCardInfo = fromArgs != null ? fromArgs : new IdCardInfo();
        }
        return idCardInfo;
    }

    /** The front side is to be taken again. */
    protected void resetFront() {
        getIdCardInfo().setFrontPicPath(null);
    }

    /** status 0: confirmed as recognised; 1: the user corrected it. */
    protected void onConfirm(int status) {
        if (getActivity() instanceof OnIdResultListener) {
            ((OnIdResultListener) getActivity()).onIdResultConfirmed(getIdCardInfo(), status);
        }
    }

    /** The card info changed; subclasses show it again. */
    protected void refresh() {
    }
}
