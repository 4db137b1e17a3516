/*
 * Shows a list of banks parsed from a JSON string and reports the tapped entry to the host.
 * newInstance stores the raw string under the "banks" argument. onCreateView parses that string
 * into a JSONArray, keeps the inflater, and attaches BankAdapter, which shows each entry's
 * "bankName" in a reused row. onAttach casts the host context to OnBankSelectListener and onDetach
 * clears it, so item clicks hand the chosen JSONObject to the host that is attached. The static
 * accessors at the end give other package code read access to banks, inflater and listener.
 */
package com.netease.cbg.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.ExceptionUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListFragment extends CbgBaseFragment {
    /**
     * Static hook checked by each fragment method; when it is set and ThunderUtil.canDrop agrees,
     * ThunderUtil handles the call and the method body is skipped.
     */
    public static Thunder thunder;

    /**
     * Callback the host must implement: onAttach casts the context to this type, so a host that
     * does not implement it gets a ClassCastException on attach.
     */
    public interface OnBankSelectListener {
        void onBankSelected(JSONObject bank);
    }

    /**
     * Set in onAttach and cleared in onDetach; the item click handler calls it.
     */
    private OnBankSelectListener listener = null;
    /**
     * Parsed in onCreateView from the "banks" argument; both the adapter and the click handler
     * index into it by row position.
     */
    private JSONArray banks;
    private ListView listView;
    /**
     * Kept from onCreateView so that BankAdapter.getView can inflate rows with it.
     */
    private LayoutInflater inflater;

    /**
     * Inner adapter that reads the fragment's banks and inflater fields directly; row position N
     * shows entry N of banks.
     */
    private class BankAdapter extends BaseAdapter {
        /**
         * Separate hook for the adapter's own methods, checked the same way as the fragment's.
         */
        public static Thunder thunder;

        @Override
        public int getCount() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10597)) {
                return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 10597);
            } else {
                ThunderUtil.canTrace(10597);
                // A null array counts as zero rows, which makes the ListView show its empty view.
                return banks == null ? 0 : banks.length();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; the click handler reads entries straight from banks
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its ID.
            return position;
        }

        @SuppressLint("JSONGetValueError")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{position, convertView, parent},
                    new Class[]{int.class, View.class, ViewGroup.class},
                    this, thunder, false, 10598)) {
                return (View) ThunderUtil.drop(new Object[]{position, convertView, parent},
                        new Class[]{int.class, View.class, ViewGroup.class},
                        this, thunder, false, 10598);
            } else {
                ThunderUtil.canTrace(10598);
                // A recycled row is reused as is; area_list_item is inflated only when convertView
                // is null.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.area_list_item, parent, false);
                }
                // Reads the entry's "bankName". If the entry is not an object or lacks that key,
                // the JSONException goes to ExceptionUtil and the row is returned with whatever
                // text it already had.
                try {
                    ((TextView) convertView.findViewById(R.id.text1)).setText(banks.getJSONObject(position).getString("bankName"));
                } catch (JSONException e) {
                    ExceptionUtil.handle(e);
                }
                return convertView;
            }
        }
    }

    /**
     * Stores the raw JSON text in the arguments instead of parsing it here; Android keeps
     * arguments across fragment re-creation, and onCreateView does the parsing.
     */
    public static BankListFragment newInstance(String banks) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{banks}, new Class[]{String.class},
                null, thunder, true, 10599)) {
            return (BankListFragment) ThunderUtil.drop(new Object[]{banks}, new Class[]{String.class},
                    null, thunder, true, 10599);
        } else {
            ThunderUtil.canTrace(10599);
            Bundle args = new Bundle();
            args.putString("banks", banks);
            BankListFragment fragment = new BankListFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context}, new Class[]{Context.class},
                this, thunder, false, 10600)) {
            ThunderUtil.dropVoid(new Object[]{context}, new Class[]{Context.class},
                    this, thunder, false, 10600);
        } else {
            ThunderUtil.canTrace(10600);
            super.onAttach(context);
            // Ties the fragment to hosts that implement OnBankSelectListener; any other host fails
            // here.
            listener = (OnBankSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10601)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10601);
        } else {
            ThunderUtil.canTrace(10601);
            super.onDetach();
            // Clearing the field after super.onDetach leaves the fragment with no reference to its
            // former host.
            listener = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState},
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                this, thunder, false, 10602)) {
            return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState},
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    this, thunder, false, 10602);
        } else {
            ThunderUtil.canTrace(10602);
            // Saved for BankAdapter.getView, which inflates rows with it.
            this.inflater = inflater;
            View view = inflater.inflate(R.layout.general_list_view, container, false);
            try {
                // Parses the text that newInstance stored; text that is not a JSON array sends
                // control to the catch below.
                banks = new JSONArray(getArguments().getString("banks"));
            } catch (JSONException e) {
                // After a parse failure the inflated view is returned with no adapter and no click
                // listener attached.
                return view;
            }
            listView = (ListView) view.findViewById(R.id.listview);
            // The ListView shows layout_empty_result whenever the adapter reports zero rows.
            listView.setEmptyView(view.findViewById(R.id.layout_empty_result));
            listView.setAdapter(new BankAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static Thunder thunder;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)},
                            new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                            this, thunder, false, 10596)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)},
                                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                                this, thunder, false, 10596);
                    } else {
                        ThunderUtil.canTrace(10596);
                        // If the entry at this position cannot be read as a JSONObject, the
                        // exception is swallowed and the listener receives null.
                        JSONObject bank = null;
                        try {
                            bank = banks.getJSONObject(position);
                        } catch (JSONException e) {
                        }
                        // Hands the selection, or null, to the host that was set in onAttach.
                        listener.onBankSelected(bank);
                    }
                }
            });
            return view;
        }
    }
    /**
     * This and the two accessors below return the given fragment's current field value.
     */
    static JSONArray getBanks(BankListFragment bankListFragment){
        return bankListFragment.banks;
    }
    static LayoutInflater getInflater(BankListFragment bankListFragment){
        return bankListFragment.inflater;
    }
    static BankListFragment.OnBankSelectListener getListener(BankListFragment bankListFragment){
        return bankListFragment.listener;
    }
}
