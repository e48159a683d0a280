/*
 * Supplies user suggestions for an auto-complete text field, with each row showing a user's full
 * name and email. It keeps two lists. One is the list given to the constructor, which the base
 * ArrayAdapter also holds and which getCount and getView read. The other is allUserDataList, a
 * copy of every user that the name filter searches. As the user types, the filter collects users
 * whose full name starts with the typed text, ignoring case, and publishResults rewrites the shown
 * list with those matches.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.customclass.UserData;

import java.util.ArrayList;

public class UserAutoCompleteAdapter extends ArrayAdapter<UserData> {
    private static final String TAG = "[UserAutoCompleteAdapter] : ";

    private LayoutInflater inflater;
    private ViewHolder holder;

    private ArrayList<UserData> userDataList = new ArrayList<UserData>();
    /**
     * The full set the filter searches; it is never shown directly and is only refreshed through
     * setUserDataList.
     */
    private ArrayList<UserData> allUserDataList = new ArrayList<UserData>();
    /**
     * Replaced on every filtering run, so a later run never changes a list already published.
     */
    private ArrayList<UserData> suggestionsUserDataList = new ArrayList<UserData>();

    int layoutResourceId;
    Context context;

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Sets the text put into the field when a suggestion is chosen: the user's full name.
            String str = ((UserData)(resultValue)).getFullName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint returns empty results with count 0, which publishResults ignores,
            // so the shown list stays as it was.
            if(constraint != null) {
                // Any exception in the loop, such as a user with a null full name, leaves values
                // unset and count 0, so the screen does not change.
                try{

                    suggestionsUserDataList = new ArrayList<UserData>();
                    for (UserData userData : allUserDataList) {
                        // Case-insensitive prefix match on the whole name: typing "an" matches a
                        // name that starts with "An" but not one where "an" only begins the second
                        // word.
                        if(userData.getFullName().toLowerCase().startsWith(constraint.toString().toLowerCase())){
                            suggestionsUserDataList.add(userData);
                        }
                    }

                    filterResults.values = suggestionsUserDataList;
                    filterResults.count = suggestionsUserDataList.size();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try{
                ArrayList<UserData> filteredList = (ArrayList<UserData>) results.values;
                // Only non-empty results replace the shown list, so typing text that matches no
                // one keeps the previous suggestions on screen.
                if(results != null && results.count > 0) {
                    // clear and add act on the constructor's list held by the base class, and that
                    // is the list getCount and getView read.
                    clear();
                    for (UserData userData : filteredList) {
                        add(userData);
                    }
                    notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public UserAutoCompleteAdapter(Context context, int layoutResourceId, ArrayList<UserData> userDataList) {
        super(context, layoutResourceId, userDataList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list itself, the same one passed to super, so filtering rewrites its
        // contents.
        this.userDataList = userDataList;
        // Shallow clone: the user objects are shared, but the list is separate, so filtering never
        // shrinks the search set.
        this.allUserDataList = (ArrayList<UserData>) userDataList.clone();
    }

    /**
     * Copies the new users into the list given to the constructor, which getCount, getView, getItem
     * and publishResults all use.
     */
    public void setUserDataList(ArrayList<UserData> userDataList) {
        // Cloning means later edits to the caller's list are not seen by the filter.
        this.allUserDataList = (ArrayList<UserData>) userDataList.clone();
        clear();
        for (UserData userData : allUserDataList) {
            add(userData);
        }

        notifyDataSetChanged();
    }

    public ArrayList<UserData> getUserDataList() {
        // After a filter run, this holds only the current matches, not every user.
        return userDataList;
    }

    private class ViewHolder{
        TextView  tv_full_name, tv_email;
    }//ViewHolder()

    @Override
    public int getCount() {
        // Reads the list the base class holds, so the count follows each clear and add.
        return userDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Assign root node to temp View
        View tempView = convertView;

        //Add new view if coming first time
        //Else update view
        if (convertView == null) {
            tempView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();

            holder.tv_full_name = (TextView) tempView.findViewById(R.id.tv_full_name);
            holder.tv_email = (TextView) tempView.findViewById(R.id.tv_email);

            //Set holder
            tempView.setTag(holder);
        } else {
            holder = (ViewHolder) tempView.getTag();
        }//Else

        // Reads the filtered list, so positions refer to the current suggestions.
        UserData userData = userDataList.get(position);
        Log.i(TAG, "getView(), userData : " + userData);

        holder.tv_full_name.setText(userData.getFullName());
        holder.tv_email.setText(userData.getEmail());
        return tempView;
    }//getView()

    @Override
    public Filter getFilter() {
        // Returning this filter replaces the base class's default filter, so the prefix matching
        // above drives the suggestions.
        return nameFilter;
    }
}
