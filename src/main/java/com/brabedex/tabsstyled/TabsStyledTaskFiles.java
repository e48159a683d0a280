/*
 * Shows a task's files on two swipeable pages, one for adding files and one for the files already
 * attached, under a tab strip drawn in a custom font. onCreate reuses the project files layout,
 * reads the task id from the intent and fills the static title array before the adapter exists.
 * Only then does it attach the adapter to the pager and the pager to the indicator. The adapter
 * creates the page fragment for each position with this activity and the task id, and it takes its
 * page count and titles from that array.
 */
package com.brabedex.tabsstyled;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;

import com.brabedex.R;
import com.brabedex.tasks.UpdateTaskAddFile;
import com.brabedex.tasks.UpdateTaskAttchedFile;
import com.viewpagerindicator.TabPageIndicator;

public class TabsStyledTaskFiles extends FragmentActivity {
    private static final String TAG = "[TabsStyledTaskFiles] : ";
    /**
     * The activity itself, captured at construction and passed to each page fragment built in
     * getItem.
     */
    private Context context = this;
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private static String[] FILES_TITLES;
    private String taskId = "";
    private TabPageIndicator indicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again for this screen's task id, so the framework's copies of the
        // old ones, which hold no id, are not restored.
        super.onCreate(null);
        Log.i(TAG,"onCreate() called . . .");
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);          //to remove title bar

        setContentView(R.layout.tabs_update_project);
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // Missing "taskId" extras give null here rather than the empty-string default, and
            // both pages receive that null.
            taskId = extras.getString("taskId",null);
            Log.i(TAG,"onCreate() taskId :"+taskId);
        }

        // getCount and getPageTitle read this static array, so it is filled before the adapter
        // below; its length of two bounds the positions the pager asks for.
        FILES_TITLES = new String[]{
                getResources().getString(R.string.add_files), getResources().getString(R.string.attached_files)};
        adapter = new UpdateAdapter(getSupportFragmentManager());

        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator)findViewById(R.id.indicator);
        Typeface fonttf = Typeface.createFromAsset(getAssets(), "fonts/latoreg_webfont.ttf");
        indicator.setTypeface(fonttf);

        // The pager must already hold its adapter here, since the indicator reads the tab count
        // and titles from it.
        indicator.setViewPager(pager);
    }

    class UpdateAdapter  extends FragmentPagerAdapter {
        public UpdateAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fr = null;
            switch (position) {
                case 0:
                    fr = new UpdateTaskAddFile(context, taskId);
                    break;
                case 1:
                    fr = new UpdateTaskAttchedFile(context, taskId);
                    break;
                default:
                    // An empty page, used only for a position past 1, which the count of two never
                    // produces.
                    fr = new Fragment();
                    break;
            }
            return fr;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Wraps out-of-range positions: with two titles, position 2 gives 2 % 2 = 0, the
            // add-files title.
            return FILES_TITLES[position % FILES_TITLES.length];
        }

        @Override
        public int getCount() {
            return FILES_TITLES.length;
        }

    }
}
