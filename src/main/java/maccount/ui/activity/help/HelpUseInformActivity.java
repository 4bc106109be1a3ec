/*
 * Shows the usage instructions inside the web container. When the base class calls
 * setContentOther, the bar title is set and a HelpDetailsManager is configured for the
 * instructions and sent. OnBack then loads the response either as a URL or as HTML markup.
 */
package maccount.ui.activity.help;

import android.os.Bundle;

import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;

//使用说明
public class HelpUseInformActivity extends MBaseWebFlyActivity {

    private HelpDetailsManager managerDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentOther(MBaseWeb bean) {
        setBarTvText(1,"使用说明");
        managerDetails=new HelpDetailsManager(this);
        managerDetails.setUseInform();
        doRequest();
    }

    @Override
    protected void doRequest() {
        // managerDetails is only created in setContentOther, so this must not run before that
        // hook.
        managerDetails.doRequest();
    }

    @Override
    public void OnBack(int tag, Object data, String error, String url) {
        if (tag!= HelpDetailsManager.DETAILS_SUCCEED){
            loadingFailed();
        }else {
            HelpDetailsRes res= (HelpDetailsRes) data;
            // Only a newsType of exactly "URL" loads the content as a link. Any other value,
            // including null, loads it as HTML markup.
            if ("URL".equals(res.newsType)){
                setLoadingUrl(res.content);
            }else {
                setLoadingHtmlData(res.content);
            }
            loadingSucceed();
        }
        super.OnBack(tag,data,error,url);
    }


}
