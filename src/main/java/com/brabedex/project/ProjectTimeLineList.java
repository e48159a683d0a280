/*
 * Shows a project's timeline entries in a list fragment and pages in more of them through a "load
 * more" footer. The constructor receives the first page and the server's total count. onCreateView
 * builds the footer and adds it only when that total exceeds the display limit. onActivityCreated
 * then posts message 8, and the handler binds the adapter using the inflater saved in
 * onCreateView, so onCreateView must run first. A footer click requests the page after the last
 * entry held, appends it to the shared list and refreshes the adapter. An empty page turns the
 * footer into a final "no more data" label.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.ProjectTimelineAdapter;
import com.brabedex.customfonts.RobotoRegularTextView;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectTimelineDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectTimeLineList extends ListFragment {


    private static final String TAG = "[ProjectTimeLineList] : ";
    private ProjectTimelineAdapter projectTimelineAdapter;
    private LayoutInflater inflater;
    /**
     * The same list instance is handed to the adapter and grows as later pages are appended to it.
     */
    private ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList = new ArrayList<ProjectTimelineDataJsonData>();
    private ListView lv_List;
    private RobotoRegularTextView loadMoreTextView;
    private ProgressDialogView progressDialogView;
    /**
     * Stays 0 when the constructor cannot parse the total, and in that case the footer is never
     * added.
     */
    private int totalTimelineData = 0;
    /**
     * The footer appears only when the total is strictly greater than this: a total of 12 shows
     * it, while a total of 7 does not.
     */
    private final int RECORD_DISPLAY_LIMIT = 7;
    /**
     * Set in onActivityCreated and used later by the handler, the JSON request and the error
     * dialog.
     */
    Context context;

    /**
     * Used when the system recreates the fragment. The list then starts empty and no footer is added.
     */
    public ProjectTimeLineList() {
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and parses the total count, which
     * arrives as text.
     */
    public ProjectTimeLineList(ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList, String strTotalTimeLineData) {
        this.projectTimelineDataJsonDataList = projectTimelineDataJsonDataList;
        Log.i(TAG, "ProjectTimeLineList(), projectTimelineDataJsonDataList : " + projectTimelineDataJsonDataList);

        try {
            // For example "15" gives 15, while null or non-numeric text throws, is logged, and
            // leaves the total at 0.
            totalTimelineData = Integer.parseInt(strTotalTimeLineData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // builds the list adapter once the timeline data is ready
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 8 comes only from onActivityCreated, by which point lv_List and inflater
                // are already set. With an empty list no adapter is created, and the list's empty
                // view is shown instead.
                case 8:
                    Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_PARSE_LIST called ");
                    if (projectTimelineDataJsonDataList != null && projectTimelineDataJsonDataList.size() > 0) {
                        projectTimelineAdapter = new ProjectTimelineAdapter(context, inflater, projectTimelineDataJsonDataList);
                        lv_List.setAdapter(projectTimelineAdapter);
                    }
                    break;
            }

        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            context = getActivity();
            progressDialogView = new ProgressDialogView(context);
            // Posting the message defers adapter creation to a later pass of the main thread's
            // message loop.
            mHandler.sendEmptyMessage(8);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.project_time_line_layout,
                container, false);

        lv_List = (ListView) rootView.findViewById(android.R.id.list);
        // The empty view is displayed while the list has no adapter or the adapter holds no rows.
        lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));

        loadMoreTextView = new RobotoRegularTextView(getActivity());
        loadMoreTextView.setText(getActivity().getResources().getString(R.string.load_more));
        loadMoreTextView.setGravity(Gravity.CENTER);
        loadMoreTextView.setTextColor(getResources().getColor(R.color.black));
        // The font dimension goes through Helper.convertPixelsToDp before setTextSize, which
        // interprets a bare float in scaled-pixel units.
        loadMoreTextView.setTextSize(Helper.convertPixelsToDp(getResources().getDimension(R.dimen.font_size_18), getActivity()));
        int paddingTopDp = (int) Helper.convertDpToPixel(20, getActivity());
        int paddingBottonDp = (int) Helper.convertDpToPixel(10, getActivity());
        loadMoreTextView.setPadding(0, paddingTopDp, 0, paddingBottonDp);

        Log.i(TAG, "onCreateView(), totalTimelineData : " + totalTimelineData);
        Log.i(TAG, "onCreateView(), RECORD_DISPLAY_LIMIT : " + RECORD_DISPLAY_LIMIT);
        // Adding the footer here puts it in place before the handler calls setAdapter, which older
        // ListView versions require.
        if (totalTimelineData > RECORD_DISPLAY_LIMIT) {
            lv_List.addFooterView(loadMoreTextView);
        }

        loadMoreTextView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The last entry serves as the paging cursor: its parent id identifies the
                        // project and its own id marks where the next page starts. With 7 entries
                        // this index is 6.
                        int lastTimeListIdIndex = projectTimelineDataJsonDataList.size() - 1;
                        Log.i(TAG, "onClick(), lastTimeListIdIndex : " + lastTimeListIdIndex);
                        String projectId = projectTimelineDataJsonDataList.get(lastTimeListIdIndex).getParent_id();
                        String lastTimeLineId = projectTimelineDataJsonDataList.get(lastTimeListIdIndex).getId();
                        getJsonDataFromServerProjectTimeLine(projectId, lastTimeLineId);
                    }
                });

        // Saved for the handler, which builds the adapter only after this method has returned.
        this.inflater = inflater;
        return rootView;
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Log.i(TAG, "onListItemClick(), position : " + position);

    }

    /**
     * Loads the next page of timeline entries after the given record and appends them to the list.
     */
    private void getJsonDataFromServerProjectTimeLine(String projectId, String lastRecordId) {
        Log.i(TAG, "getJsonDataFromServerProjectTimeLine(String, String) called for projectId : " + projectId + " , lastRecordId : " + lastRecordId);

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            // The dialog opened here is closed in the callback's finally block, whatever the
            // response turns out to be.
            progressDialogView.showDialog();
            jsonHandler.getProjectLoadMoreTimeLineData(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        // Any result code other than "success" shows the response object's text in
                        // an OK dialog, and the list is left unchanged.
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap = (HashMap<String, Object>) resObj;

                            if (hashMap != null && hashMap.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerProjectTimeLine(), hashMap : " + hashMap.toString());

                                // The new page is read from the map under the key
                                // "loadMoreTimeLineData".
                                ArrayList<ProjectTimelineDataJsonData> projectTimelineLoadMoreDataJsonDataList = (ArrayList<ProjectTimelineDataJsonData>) hashMap.get("loadMoreTimeLineData");
                                if (projectTimelineLoadMoreDataJsonDataList != null && projectTimelineLoadMoreDataJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerProjectTimeLine(), projectTimelineLoadMoreDataJsonDataList : " + projectTimelineLoadMoreDataJsonDataList.toString());

                                    // The page is appended to the shared list, handed back to the
                                    // adapter and redrawn, so the next footer click uses the new
                                    // last entry as its cursor.
                                    projectTimelineDataJsonDataList.addAll(projectTimelineLoadMoreDataJsonDataList);
                                    projectTimelineAdapter.setProjectTimelineDataList(projectTimelineDataJsonDataList);
                                    projectTimelineAdapter.notifyDataSetChanged();
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerProjectTimeLine(), projectTimelineLoadMoreDataJsonDataList is null or empty");
                                    // An empty page is treated as the end of the timeline. The
                                    // footer text changes and its listener is removed, so no
                                    // further requests can be sent.
                                    loadMoreTextView.setText(getActivity().getResources().getString(R.string.no_more_data_found));
                                    loadMoreTextView.setOnClickListener(null);
                                }

                            } else {
                                Log.i(TAG, "getJsonDataFromServerProjectTimeLine(), hashMap is null or empty");
                            }

                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                    }
                }
            }, projectId, lastRecordId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
