/*
 * A banner that shows ad images and handles taps according to each ad's clickLayout. setData keeps
 * the ad list and passes the ads' image URLs, in the same order, to the base banner, so a tapped
 * position indexes the matching ad. onClick then opens a web page, a doctor article or a doctor
 * card, or does nothing. setContent must be called before an article or card ad is tapped, because
 * those taps look up activity classes through the stored application.
 */
package dranodor.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.app.SysAdSetting;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.banner.BannerRl;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class MDocBannerRl extends BannerRl {

    private MBaseApplication application;

    public MDocBannerRl(Context context) {
        super(context);
    }

    public MDocBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDocBannerRl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private List<SysAdSetting> ads;
    public void setData(List<SysAdSetting> ads){
        // A null list becomes empty, so the banner gets no URLs and onClick returns at once.
        if(ads==null){
            ads=new ArrayList<>();
        }

        this.ads=ads;
        ArrayList<String> urls=new ArrayList<>();
        for(int i=0;i<ads.size();i++){
            urls.add(ads.get(i).adUrl);
        }

        setUrls(urls);
    }

    public void setContent(MBaseApplication application){
        this.application=application;
    }

    /*广告点击处理*/
    @Override
    public void onClick(int position) {
        if(ads==null||ads.size()==0){
            return;
        }
        // The position is used directly as an index, which relies on the URL list having been
        // built one entry per ad in setData.
        SysAdSetting setting=ads.get(position);
        String clickLayout=setting.clickLayout;
        String clickType=setting.clickType;
        String clickVal=setting.clickVal;

        if("NVL".equals(clickLayout)){
          return;
        }

        /*打开页面*/
        if("URL".equals(clickLayout)){
            MBaseWeb web=new MBaseWeb();
            web.type=1;
            web.url=clickVal;
            web.title=setting.adName;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class,web);
        }else if("NEWS".equals(clickLayout)){
            ToastUtile.showToast("医生端有资讯吗");
        }else if("DOCARTICLE".equals(clickLayout)){
            // For article and card ads, clickVal is passed as the only string argument to the
            // looked-up activity.
            ActivityUtile.startActivity(application.getActivityClass("MDocArtDetailActivity"),new String[]{clickVal});
        }else if("DOCCARD".equals(clickLayout)){
            ActivityUtile.startActivity(application.getActivityClass("MDocCardActivity"),new String[]{clickVal});
        }else if("KNOWLEDGE".equals(clickLayout)){

        }


    }

}
