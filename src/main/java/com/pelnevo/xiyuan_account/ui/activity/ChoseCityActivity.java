/*
 * Lists cities under one parent id, sorted and grouped by the first letter of the pinyin of each
 * name's first character. A letter bar jumps to a group and briefly shows that letter in a window
 * overlay. Tapping a city either opens another instance of this screen for its children or, after
 * a confirmation dialog, sends the new address to the server; the confirm button does the same for
 * the city this screen was opened for. initView creates the overlay and adapters before initData
 * starts the city request, and onDestroy removes the overlay and its pending hide task.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.api.UpdateAddressApi;
import com.pelnevo.common.bean.CityBean;
import com.pelnevo.common.event.CityEvent;
import com.pelnevo.common.utils.wangx.CityUtils;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.CitySearchAdapter;
import com.pelnevo.xiyuan_account.adapter.CityTotalAdapter;
import com.pelnevo.xiyuan_account.api.CityListApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.ui.widget.LetterListView;
import com.pelnevo.xiyuan_account.ui.widget.MyEditText;
import com.pelnevo.xiyuan_account.utils.TextPinyinUtil;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/account/city")
public class ChoseCityActivity extends AccountBaseActivity {
    private TextView mTitleTv, mCityTv, mSureTv, mHintTv, mNoSearchTv;
    private ImageView mBackImage;
    private LetterListView mLetterView;
    private ListView mTotalListView, mSearchListView;
    private MyEditText mSearchEt;

    private Handler mHandler;

    /**
     * Extras naming the city whose children are listed. All are null on a top-level launch, and
     * then the request uses parent id "0".
     */
    private String cityName, cityCode, parentId;
    private List<String> sectionLetters;
    /**
     * Maps each section letter to the list position of its first city; filled when the city list
     * arrives.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();

    private List<CityBean> totalCityList = new ArrayList<>();
    private CityTotalAdapter totalCityAdapter;
    private CitySearchAdapter searchCityAdapter;
    private List<CityBean> searchCityList = new ArrayList<>();
    /**
     * One Runnable is reused for every delayed hide, so removeCallbacks can cancel the previous
     * one before reposting.
     */
    private OverlayThread overlayThread;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_chose_city;
    }

    @Override
    protected void initView() {
        mBackImage = findViewById(R.id.iv_nav_back);
        mTitleTv = findViewById(R.id.tv_nav_title);
        mCityTv = findViewById(R.id.tv_city);
        mSureTv = findViewById(R.id.tv_sure);

        mLetterView = findViewById(R.id.letterView);
        mTotalListView = findViewById(R.id.lv_total_city);
        mSearchListView = findViewById(R.id.lv_search_city);
        mSearchEt = findViewById(R.id.et_search);
        mNoSearchTv = findViewById(R.id.tv_no_search);

        // Adds the letter overlay to the window once per screen; onDestroy removes it with
        // removeViewImmediate.
        createHintView();
        initAdapter();
    }

    @Override
    protected void initListener() {
        mLetterView.setOnTouchingLetterChangedListener((letter) -> {
            //listview停止滚动——不然会与悬浮的listview冲突
            stopListViewScroll(mTotalListView);

            //从第一字母查索引表,直接匹配
            if (alphaIndexer.get(letter) != null) {
                // Letters with no section are ignored. For a hit, e.g. letter B mapped to position
                // 4, the list jumps to row 4, the overlay shows B, and any pending hide is
                // replaced by one 700 ms later, so quick letter changes keep it visible.
                int section = alphaIndexer.get(letter);
                mTotalListView.setSelection(section);
                mHintTv.setText(letter);
                mHintTv.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(overlayThread);
                mHandler.postDelayed(overlayThread, 700);
            }

        });
        mSureTv.setOnClickListener(view -> {
            new MaterialDialog.Builder(ChoseCityActivity.this)
                    .title("选择定位城市")
                    .content("确定将当前城市修改为 " + cityName + "?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                        // Uses the extras this screen was opened with; initData hides this button
                        // when cityName is null or equals one of two literal names.
                        updateLocation(cityName, cityCode);
                        dialog.dismiss();
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .show();
        });
    }

    @Override
    protected void initData() {
        cityName = getIntent().getStringExtra("cityName");
        cityCode = getIntent().getStringExtra("cityCode");
        parentId = getIntent().getStringExtra("parentId");
        mHandler = new Handler();
        overlayThread = new OverlayThread();
        mBackImage.setColorFilter(Color.WHITE);
        mTitleTv.setText(cityName == null ? "选择城市" : cityName);
        // The confirm button is shown only for a named city other than these two literal names;
        // otherwise it is INVISIBLE and still takes its space.
        if (cityName == null || cityName.equals("市辖区") || cityName.equals("县")) {
            mSureTv.setVisibility(View.INVISIBLE);
        } else {
            mSureTv.setVisibility(View.VISIBLE);
        }
        // Appends the cached city's name, or the fallback text when none is cached, to whatever
        // text the view already holds.
        mCityTv.append(CityUtils.getInstance().getCity() == null ? "未知" : CityUtils.getInstance().getCity().getName());

        initCityData();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending hide so it does not run after teardown; the runnable also checks
        // mHintTv for null.
        if (mHandler != null) {
            mHandler.removeCallbacks(overlayThread);
            mHandler = null;
        }
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (systemService != null && mHintTv != null) {
            // The overlay was added to the WindowManager rather than the layout, so it has to be
            // removed explicitly before the activity goes away.
            systemService.removeViewImmediate(mHintTv);
            mHintTv = null;
        }
        super.onDestroy();
    }

    private void createHintView() {
        mHintTv = (TextView) View.inflate(ChoseCityActivity.this, R.layout.account_custom_letter, null);
        mHintTv.setVisibility(View.GONE);
        // The overlay takes neither focus nor touches, so the list and letter bar beneath it keep
        // receiving input, and TRANSLUCENT allows a partly transparent background.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (systemService != null) {
            systemService.addView(mHintTv, params);
        }
    }

    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            if (mHintTv != null) {
                mHintTv.setVisibility(View.GONE);
            }
        }

    }

    private void initAdapter() {
        totalCityAdapter = new CityTotalAdapter(this, totalCityList);
        // Taps in the full list go to showCityDialog; no tap listener is set on the search list
        // here.
        totalCityAdapter.setChoseCityListener(bean -> showCityDialog(bean));
        mTotalListView.setAdapter(totalCityAdapter);

        searchCityAdapter = new CitySearchAdapter(this, searchCityList);
        mSearchListView.setAdapter(searchCityAdapter);
    }

    private void initCityData() {
        CityListApi api = new CityListApi(new HttpOnNextListener<List<CityBean>>() {
            @Override
            public void onNext(List<CityBean> cityBeans) {
                // A null or empty reply shows the no-result text and leaves the letter bar and
                // list untouched.
                if (cityBeans == null || cityBeans.size() == 0) {
                    mNoSearchTv.setVisibility(View.VISIBLE);
                } else {
                    int n = cityBeans.size();
                    for (int i = 0; i < n; i++) {
                        // Only the first character of each name decides its key, so names must be
                        // non-empty. The converted text is upper-cased and its first letter kept;
                        // e.g. if convert returns "bei", the key is "B".
                        String name = String.valueOf(cityBeans.get(i).getName().charAt(0));
                        String pinyin = TextPinyinUtil.getInstance().convert(name).toUpperCase();
                        String key = String.valueOf(pinyin.charAt(0));
                        cityBeans.get(i).setKey(key);
                    }
                    // 根据a-z进行排序
                    Collections.sort(cityBeans, (city1, city2) ->
                            Collator.getInstance(Locale.CHINA).compare(city1.getKey(), city2.getKey()));

                    // The sort above compares keys only, and Collections.sort is stable, so cities
                    // sharing a letter keep their server order.
                    totalCityList = cityBeans;
                    sectionLetters = new ArrayList<>();
                    int count = totalCityList.size();
                    for (int i = 0; i < count; i++) {

                        String currentKey = totalCityList.get(i).getKey();
                        // Comparing each key with the previous one records the first index of
                        // every run, and the blank value for i = 0 makes the first city always
                        // open a section. E.g. keys A, A, B, C give sections A, B, C at positions
                        // 0, 2, 3.
                        String previousKey = (i - 1) >= 0 ? totalCityList.get(i - 1).getKey() : " ";
                        if (!previousKey.equals(currentKey)) {
                            sectionLetters.add(currentKey);
                            alphaIndexer.put(currentKey, i);
                        }
                    }
                    mLetterView.setLetters(sectionLetters.toArray(new String[sectionLetters.size()]));
                    // totalCityList now refers to the reply list, not the list given to the
                    // adapter in initAdapter, so the adapter is handed the new one here.
                    totalCityAdapter.setCityList(totalCityList);
                    if (sectionLetters.size() != 0) {
                        mLetterView.setVisibility(View.VISIBLE);
                    }

                }
            }
        }, this, parentId == null ? "0" : parentId);
        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Reads the bundled allcity.json asset line by line and joins the lines with no separators. An
     * IO error is only printed, and whatever was read so far is returned, possibly an empty
     * string.
     */
    private String getJsonStr(Context context) {
        StringBuilder text = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            InputStream is = assetManager.open("allcity.json");
            bf = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bf.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    //停止滑动方法——不停的话，与悬浮的listview冲突
    private void stopListViewScroll(ListView lv) {
        // Reaches AbsListView's private fling runnable by reflection and calls its endFling to
        // halt a running fling. Any lookup or invoke failure, including an absent runnable, is
        // only printed, and the list keeps scrolling.
        Field field = null;
        Method method = null;
        try {
            field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            method = field.getType().getDeclaredMethod("endFling");
            method.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (method != null) {
                try {
                    method.invoke(field.get(lv));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the keyboard for the given window token; a null token or a missing service does
     * nothing.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showCityDialog(CityBean bean) {
        // Cities with children open a new instance of this screen keyed by the city's id, name and
        // code; only cities without children offer the confirmation dialog.
        if (bean.isSons()) {
            Intent intent = new Intent(ChoseCityActivity.this, ChoseCityActivity.class);
            intent.putExtra("parentId", bean.getId());
            intent.putExtra("cityName", bean.getName());
            intent.putExtra("cityCode", bean.getCode());
            startActivity(intent);
            ChoseCityActivity.this.overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
        } else {
            new MaterialDialog.Builder(ChoseCityActivity.this)
                    .title("选择定位城市")
                    .content("确定将当前城市修改为 " + bean.getName() + "?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                        updateLocation(bean.getName(), bean.getCode());
                        dialog.dismiss();
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Sends the user id with the chosen name and code. The cached city and the screen change only
     * in the success callback, so nothing here changes when the request fails.
     */
    private void updateLocation(String address, String code) {
        UpdateAddressApi api = new UpdateAddressApi(new HttpOnNextListener<CityBean>() {
            @Override
            public void onNext(CityBean cityBean) {
                // Runs only on a successful update. It changes the cached city in place (a new one
                // when none is saved), posts a CityEvent and then returns to HomeActivity.
                CityBean bean = CityUtils.getInstance().getCity();
                if (bean == null) bean = new CityBean();
                bean.setName(address);
                bean.setCode(code);
                CityUtils.getInstance().setCity(bean);
                EventBus.getDefault().post(new CityEvent(address));
                ARouter.getInstance().build(RouterConstant.MAIN_ACTIVITY)
                        .withTransition(R.anim.page_from_left, R.anim.page_to_right).navigation(ChoseCityActivity.this);
                ToastUtils.show("修改成功");
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), address, code);

        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);

    }
}
