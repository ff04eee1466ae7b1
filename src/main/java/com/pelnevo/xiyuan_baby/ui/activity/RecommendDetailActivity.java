/*
 * Shows one recommendation article identified by the injected "id" extra. initData requests the
 * article, then renders its title and rewritten HTML in a WebView and posts a LookEvent with its
 * read count. The collect icon toggles the article's collected state on the server and flips the
 * local flag only after a successful response. Each onStop posts a CancelCollectEvent while the
 * article is not collected.
 */
package com.pelnevo.xiyuan_baby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.event.CancelCollectEvent;
import com.pelnevo.common.event.LookEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.api.CollectApi;
import com.pelnevo.xiyuan_baby.api.RecommendDetailApi;
import com.pelnevo.xiyuan_baby.base.BabyBaseActivity;
import com.pelnevo.xiyuan_baby.bean.CollectBean;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.common.widget.wangx.MyWebView;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route(path = "/baby/recommend/detail")
public class RecommendDetailActivity extends BabyBaseActivity {

    private TextView mNavTitleTv;
    private TextView mTitleTv;
    private MyWebView myWebView;
    private ImageView mCollectImage;
    /**
     * Injected by ARouter in the base onCreate. initData throws if it is absent.
     */
    @Autowired(name = "id")
    String recommendId;
    /**
     * Mirrors the server's collected state. It is seeded from the loaded article and flipped only
     * in the success callback.
     */
    private boolean isCollect;
    /**
     * Stays null until the article loads, because initLayout copies it from the article's id.
     */
    private String collectId;

    @Override
    protected int getLayout() {
        return R.layout.baby_ac_recommend_detail;
    }

    @Override
    protected void initView() {
        mNavTitleTv = findViewById(R.id.tv_nav_title);
        mTitleTv = findViewById(R.id.tv_title);
        myWebView = findViewById(R.id.webview);
        mCollectImage = findViewById(R.id.iv_collect);
    }

    @Override
    protected void initListener() {
        mCollectImage.setOnClickListener(v -> {
            // The current isCollect is passed so the request can choose between saving and
            // deleting. For example, false leads to a save, and the success callback then sets it
            // to true and shows the lit icon.
            CollectApi api = new CollectApi(new HttpOnNextListener<CollectBean>() {
                @Override
                public void onNext(CollectBean bean) {
                    isCollect = !isCollect;
                    mCollectImage.setImageResource(isCollect ? R.drawable.baby_collect_light : R.drawable.baby_collect_dark);
                }
            },RecommendDetailActivity.this, UserUtils.getInstance().getUser().getUserId(),collectId,"ARTICLE",isCollect);
            HttpManager.getInstance().doHttpDeal(api);
        });
    }

    @Override
    protected void initData() {
        if(recommendId == null){
            throw new IllegalArgumentException("can not find recommend id");
        }
        mNavTitleTv.setText(R.string.baby_recommend_detail);
        RecommendDetailApi api = new RecommendDetailApi(new HttpOnNextListener<RecommendBean>() {
            @Override
            public void onNext(RecommendBean recommend) {
                if(recommend != null){
                    initLayout(recommend);
                    //发送阅读量事件
                    LookEvent event = new LookEvent(recommend.getId(),recommend.getCount());
                    EventBus.getDefault().post(event);
                }
            }
        },this,recommendId,UserUtils.getInstance().getUser().getUserId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onStop() {
        // Runs on every stop, not only on exit, so listeners may receive the cancel event more
        // than once.
        if(!isCollect && recommendId != null){
            EventBus.getDefault().post(new CancelCollectEvent(recommendId));
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Loading a blank page and clearing history first releases the displayed article before
        // teardown.
        myWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        myWebView.clearHistory();

        ((ViewGroup) myWebView.getParent()).removeView(myWebView);
        myWebView.destroy();
        myWebView = null;
        super.onDestroy();
    }

    private void initLayout(RecommendBean recommend){
        collectId = recommend.getId();
        isCollect = recommend.isCollection();
        mTitleTv.setText(recommend.getTitle());
        mCollectImage.setVisibility(View.VISIBLE);
        mCollectImage.setImageResource(isCollect ? R.drawable.baby_collect_light : R.drawable.baby_collect_dark);
        // A null base URL loads the page with no origin, so relative links in the article do not
        // resolve.
        myWebView.loadDataWithBaseURL(null, getNewContent(recommend.getContent(),recommend.getTitle()), "text/html", "utf-8",null);
    }

    /**
     * Jsoup always produces html, head and body elements, so the "</head>" replacement finds a
     * match. Images get width 100% and height auto, and links get word wrapping. For example,
     * <p><img src=x></p> becomes a body containing <img src="x" width="100%" height="auto">. A
     * stylesheet, a charset meta, a fixed-scale viewport and the title are then inserted before
     * </head>.
     */
    private String getNewContent(String htmltext,String title){
        Document doc= Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");
        Elements elements_a = doc.getElementsByTag("a");
        for(Element element : elements){
            element.attr("width","100%").attr("height","auto");
        }

        for (Element element : elements_a){
            element.attr("style","word-wrap:break-word");
        }
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append("<!DOCTYPE html>\n")
                .append(doc.toString().replace("</head>", "\n"
                        + "<link href=\"file:///android_asset/myfont.css\" rel=\"stylesheet\" type=\"text/css\"/>\n"
                        + "<meta charset=\"UTF-8\"/>\n"
                        + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\"/>\n"
                        + "<title>" + title + "</title>\n"
                        + "</head>"));
        // Only a bare "<body>" tag matches here, so a body that already carries attributes keeps
        // its default margins.
        return mBuilder.toString().replace("<body>","<body style=\"margin:0;padding:0;\">");
    }


}
