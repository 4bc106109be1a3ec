/*
 * Lists help entries and opens a chosen entry's server content as an HTML page. When the arg0
 * extra is "1", onCreate puts a single user-agreement row into the adapter and marks loading as
 * done. Tapping a row shows a dialog and starts a HelpDetailsManager request for a fixed agreement
 * id. The result comes back through OnBack, which passes the returned title and HTML to
 * MBaseWebFlyActivity. doRequest is empty here, so nothing is fetched until a row is tapped.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import maccount.R;
import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.ui.adapter.help.HelpAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.other.ActivityUtile;

//帮助
public class HelpActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    ListView lv;
    private HelpAdapter adapter;
    private HelpDetailsManager managerDetails;
    /**
     * Holds the most recent successful details response. OnBack sets it, and nothing else in this
     * class reads it.
     */
    private HelpDetailsRes help;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        adapter=new HelpAdapter();
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
        managerDetails=new HelpDetailsManager(this);
        type=getStringExtra("arg0");
        // Only an arg0 of exactly "1" fills the list. Any other value leaves the adapter empty,
        // and so does a missing extra, because calling equals on the literal accepts null.
        if ("1".equals(type)){
            setBarTvText(1,"关于");
            onAbout();
        }

        // Overridden below with an empty body, so this call has no effect.
        doRequest();
    }

    private void onAbout(){
        List<HelpRes> objs=new ArrayList<>();
        HelpRes agreement=new HelpRes();
        agreement.title="用户协议";
        objs.add(agreement);
        adapter.setData(objs);
        loadingSucceed();

    }




    @Override
    protected void doRequest() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is ignored, so every row fetches the same agreement.
        dialogShow();
        managerDetails.setUserAgreement("1100000001");
        managerDetails.doRequest();
    }

    /**
     * DETAILS_SUCCEED is the success case, and its data is cast to HelpDetailsRes. Any other tag
     * shows the failure state. The dialog is dismissed first and the base handler runs last in both
     * cases.
     */
    @Override
    public void OnBack(int tag, Object data, String error, String url) {
        dialogDismiss();
        if (tag!= HelpDetailsManager.DETAILS_SUCCEED){
            loadingFailed();
        }else {
             help= (HelpDetailsRes) data;
            MBaseWeb web=new MBaseWeb();
            // The page is built from the returned HTML content and title, not from a URL.
            web.type=2;
            web.title=help.title;
            web.htmlCode=help.content;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class,web);
        }
        super.OnBack(tag,data,error,url);
    }
}
