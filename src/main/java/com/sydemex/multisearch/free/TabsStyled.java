/*
 * Hosts a tabbed search screen. onCreate reads a search string and a category number from the
 * launching intent, loads a banner ad, and wires a ViewPager to the inner adapter and a
 * TabPageIndicator. The category number searchnum picks one of fifteen title arrays, and that
 * array sets both how many tabs exist (getCount) and their labels (getPageTitle), while getItem
 * maps each tab position to a fragment class. The DataPullingInterface getters expose the search
 * string and category to callers. searchnum must be set before the adapter is created, because the
 * adapter reads it on every call.
 */
package com.sydemex.multisearch.free;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TabPageIndicator;

public class TabsStyled extends FragmentActivity implements DataPullingInterface {
    /**
     * Search text from the intent extra "searchstring"; it stays null if the activity started
     * without extras.
     */
    private String searchstring;
    private String urltofragment;
    private int integertofragment;
    /**
     * Category index 0–14 that chooses the tab set. Bundle.getInt yields 0 when the key is absent,
     * which selects the web list, and any value outside 0–14 leaves the pager with zero tabs.
     */
    private int searchnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        // Without extras nothing below runs: no layout is set, no ad loads, and searchstring stays
        // null.
        if (extras != null) {

            searchstring = extras.getString("searchstring");


            // The layout must be set before the findViewById calls, otherwise the ad view, pager
            // and indicator lookups find nothing.
            setContentView(R.layout.simple_tabs);

            final AdView adView = (AdView) findViewById(R.id.adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
           
            // Read before the adapter is built, because getCount and getPageTitle switch on this
            // field.
            searchnum = extras.getInt("searchnum");
            // The activity itself is handed to the adapter, which passes it to every fragment's
            // newInstance as the context.
            FragmentPagerAdapter adapter = new GoogleMusicAdapter(TabsStyled.this, getSupportFragmentManager());

            ViewPager pager = (ViewPager)findViewById(R.id.pager);
            pager.setAdapter(adapter);

            TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
            // The indicator is attached only after setAdapter, so it can read the tab count and
            // titles from the adapter.
            indicator.setViewPager(pager);
        }
    }

    /**
     * Returns the search string stored in onCreate, or null when the intent carried no extras.
     */
    @Override
    public String getData() {
        return searchstring;
    }

    @Override
    public int getInt() {
        return integertofragment;
    }

    @Override
    public String getUrl() {
        return urltofragment;
    }

    /**
     * Exposes the category index so callers can tell which tab set is shown.
     */
    @Override
    public int searchNum() {
        return searchnum;
    }

    /**
     * Title lists, one for each category index used in getPageTitle and getCount; each list's
     * length is that category's tab count, from 3 (code, shopping) to 11 (Japanese). Every list
     * has "Top Apps" at index 2, which lines up with getItem returning the ad fragment at position
     * 2, so new lists should keep that slot.
     */
    private static final String[] WEB_CONTENT = new String[] { "Google", "Bing", "Top Apps", "Yahoo", "Wikipedia", "Twitter", "Aol", "About.com" };
    private static final String[] IMAGE_CONTENT = new String[] { "Google Images", "Bing Images","Top Apps","Yahoo Images", "Picasa", "Flickr", "Pinterest"};
    private static final String[] PEOPLE_CONTENT = new String[] { "Wikipedia","IMDB","Top Apps","Forbes","Twitter", "Facebook"};
    private static final String[] REVIEW_CONTENT = new String[] { "Cnet", "TechRadar","Top Apps","T3.com","Engadget", "Gizmodo"};
    private static final String[] NEWS_CONTENT = new String[] {"Google News","Bing News", "Top Apps", "Yahoo News"};
    private static final String[] FINANCE_CONTENT = new String[] {"Google Finance","Yahoo Finance","Top Apps","Investopedia"};
    private static final String[] DICTIONARY_CONTENT = new String[] {"Wikipedia","Wikitionary", "Top Apps", "Oxford Dictionary","Wordnet"};
    private static final String[] CODE_CONTENT = new String[] {"Google Code","Stackoverflow", "Top Apps"};
    private static final String[] TRAVEL_CONTENT = new String[] {"Wikipedia","Wikivoyage", "Top Apps", "Wikitravel"};
    private static final String[] QA_CONTENT = new String[] {"Ask.com","ehow.com", "Top Apps", "Answers.com"};
    private static final String[] SHOPPING_CONTENT = new String[] {"Amazon","Ebay", "Top Apps"};
    private static final String[] RUSSIAN_CONTENT = new String[] {"Yandex", "Mail.ru", "Top Apps", "Rambler", "Google", "Yahoo","Wikipedia"};
    private static final String[] CHINESE_CONTENT = new String[] {"Baidu","Soso","Top Apps","Sogou","Youdao","Dangdang","Taobao.com","Google","Yahoo","Wikipedia"};
    private static final String[] JAPANESE_CONTENT = new String[] {"Baidu","Hatena","Top Apps","Goo","OKWave","So-net","Nifty","Google","Yahoo","Wikipedia",""};
    private static final String[] KOREAN_CONTENT = new String[] {"Naver","Nate","Top Apps","Daum","Danawa","Google","Yahoo","Wikipedia"};
    
    /**
     * Supplies pages and titles to the ViewPager; the pager asks getCount for the number of tabs,
     * then getItem and getPageTitle for each position.
     */
    private class GoogleMusicAdapter extends FragmentPagerAdapter {
        private final Context mContext;

        public GoogleMusicAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // A bare Fragment is the fallback for any position above 10; because the longest list
            // has 11 entries, positions 0–10 already cover every tab.
            Fragment f = new Fragment();

            // Positions map to fragment classes the same way in every category, so only the titles
            // differ. For example, with searchnum 4 (four news titles) only positions 0–3 are
            // requested, giving One, Two, Ad and Three.
            switch(position){
                case 0:
                    f = FragmentActivityOne.newInstance(mContext);
                    break;
                case 1:
                    f = FragmentActivityTwo.newInstance(mContext);
                    break;
                case 2:
                    f = FragmentActivityAd.newInstance(mContext);
                    break;
                case 3:
                    f = FragmentActivityThree.newInstance(mContext);
                    break;
                case 4:
                    f = FragmentActivityFour.newInstance(mContext);
                    break;
                case 5:
                    f = FragmentActivityFive.newInstance(mContext);
                    break;
                case 6:
                    f = FragmentActivitySix.newInstance(mContext);
                    break;
                case 7:
                    f = FragmentActivitySeven.newInstance(mContext);
                    break;
                case 8:
                    f = FragmentActivityEight.newInstance(mContext);
                    break;
                case 9:
                    f = FragmentActivityNine.newInstance(mContext);
                    break;
                case 10:
                    f = FragmentActivityTen.newInstance(mContext);
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Stays null for a searchnum outside 0–14, which matches getCount returning 0 there.
            CharSequence title = null;
            switch(searchnum) {
                case 0:
                    // The modulo keeps the index in range. For positions below getCount it leaves
                    // the index unchanged: position 3 of the 4-entry news list gives 3 % 4 = 3.
                    title = WEB_CONTENT[position % WEB_CONTENT.length];
                    break;
                case 1:
                    title = IMAGE_CONTENT[position % IMAGE_CONTENT.length];
                    break;
                case 2:
                    title = PEOPLE_CONTENT[position % PEOPLE_CONTENT.length];
                    break;
                case 3:
                    title = REVIEW_CONTENT[position % REVIEW_CONTENT.length];
                    break;
                case 4:
                    title = NEWS_CONTENT[position % NEWS_CONTENT.length];
                    break;
                case 5:
                    title = FINANCE_CONTENT[position % FINANCE_CONTENT.length];
                    break;
                case 6:
                    title = DICTIONARY_CONTENT[position % DICTIONARY_CONTENT.length];
                    break;
                case 7:
                    title = CODE_CONTENT[position % CODE_CONTENT.length];
                    break;
                case 8:
                    title = TRAVEL_CONTENT[position % TRAVEL_CONTENT.length];
                    break;
                case 9:
                    title = QA_CONTENT[position % QA_CONTENT.length];
                    break;
                case 10:
                    title = SHOPPING_CONTENT[position % SHOPPING_CONTENT.length];
                    break;
                case 11:
                    title = RUSSIAN_CONTENT[position % RUSSIAN_CONTENT.length];
                    break;
                case 12:
                    title = CHINESE_CONTENT[position % CHINESE_CONTENT.length];
                    break;
                case 13:
                    title = JAPANESE_CONTENT[position % JAPANESE_CONTENT.length];
                    break;
                case 14:
                    title = KOREAN_CONTENT[position % KOREAN_CONTENT.length];
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            // Zero tabs for an unknown searchnum leaves the pager empty instead of indexing a
            // missing list.
            int length = 0;
            switch(searchnum) {
                case 0:
                    length = WEB_CONTENT.length;
                    break;
                case 1:
                    length = IMAGE_CONTENT.length;
                    break;
                case 2:
                    length = PEOPLE_CONTENT.length;
                    break;
                case 3:
                    length = REVIEW_CONTENT.length;
                    break;
                case 4:
                    length = NEWS_CONTENT.length;
                    break;
                case 5:
                    length = FINANCE_CONTENT.length;
                    break;
                case 6:
                    length = DICTIONARY_CONTENT.length;
                    break;
                case 7:
                    length = CODE_CONTENT.length;
                    break;
                case 8:
                    length = TRAVEL_CONTENT.length;
                    break;
                case 9:
                    length = QA_CONTENT.length;
                    break;
                case 10:
                    length = SHOPPING_CONTENT.length;
                    break;
                case 11:
                    length = RUSSIAN_CONTENT.length;
                    break;
                case 12:
                    length = CHINESE_CONTENT.length;
                    break;
                case 13:
                    length = JAPANESE_CONTENT.length;
                    break;
                case 14:
                    length = KOREAN_CONTENT.length;
                    break;
            }
            return length;
        }
    }
}
