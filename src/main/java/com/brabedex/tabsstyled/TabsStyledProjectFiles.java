/*
 * Shows a project's files on two swipeable pages, one for adding files and one for the files
 * already attached, under a tab strip drawn in a custom font. onCreate reads the project id from
 * the intent, fills the static title array, and then wires the pager and the indicator to the
 * adapter. The adapter builds each page from its position and passes it the activity and the
 * project id. It takes its page count and tab titles from the same title array, so that array must
 * be filled before the adapter is used.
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
import com.brabedex.project.UpdateProjectAddFile;
import com.brabedex.project.UpdateProjectAttchedFile;
import com.viewpagerindicator.TabPageIndicator;

public class TabsStyledProjectFiles extends FragmentActivity {
    private static final String TAG = "[TabsStyledProjectFiles] : ";
    /**
     * Captured when the activity is constructed; getItem hands it to each page fragment.
     */
    private Context context = this;
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private static String[] FILES_TITLES;
    private String projectId = "";
    private TabPageIndicator indicator;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again for this screen's project id, so the framework's copies of the
        // old ones, which hold no id, are not restored.
        super.onCreate(null);
        //to remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // The empty-string default is replaced by null when the extras lack "projectId", and
            // that null then reaches both pages.
            projectId = extras.getString("projectId",null);
        }
        Log.i(TAG, "onCreate(), projectId: "+ projectId);

        setContentView(R.layout.tabs_update_project);

        // Filled before the adapter is created because getCount and getPageTitle read this static
        // array; its two entries keep the pager to positions 0 and 1.
        FILES_TITLES =new String[]{getResources().getString(R.string.add_files),getResources().getString(R.string.attached_files)};
        adapter = new UpdateAdapter(getSupportFragmentManager());



        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator)findViewById(R.id.indicator);
        Typeface fonttf = Typeface.createFromAsset(getAssets(), "fonts/latoreg_webfont.ttf");
        indicator.setTypeface(fonttf);

        // Called once the pager already has its adapter, because the indicator builds its tabs
        // from that adapter's count and titles.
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
                    fr = new UpdateProjectAddFile(context, projectId);
                    break;
                case 1:
                    fr = new UpdateProjectAttchedFile(context, projectId);
                    break;
                default:
                    // Only reached for a position above 1, which a count of two never requests.
                    fr = new Fragment();
                    break;
            }
            return fr;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; with two titles, position 3 gives 3 % 2
            // = 1, the attached-files title.
            return FILES_TITLES[position % FILES_TITLES.length];
        }

        @Override
        public int getCount() {
            return FILES_TITLES.length;
        }

    }
}
