package mpat.ui.activity.language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.action.MBaseNormalBar;

import mpat.net.manage.language.DocPhrasesDeleteManager;
import mpat.net.manage.language.DocPhrasesListManager;
import mpat.net.manage.language.DocPhrasesSortManager;

/**
 * Holds the managers for listing, updating and deleting phrases and turns their raw request codes
 * into two hooks for subclasses. initRequset must run before getPhrasess or onPhrasesdDlete.
 * OnBack maps list codes to OnBack with a result flag and list, and update and delete codes to
 * onInBusiness with type 1 or 2, then forwards to the base with an empty url.
 */
public class DocCommonTalkBaseActivity extends MBaseNormalBar {

    DocPhrasesListManager manager;
    DocPhrasesSortManager phrasesUpdateManger;
    List<SysDocPhrases> list;

    /**
     *删除常用语
     */
    DocPhrasesDeleteManager  deleteManager;


    /**
     * Creates each manager only if absent, so calling it more than once reuses the same instances.
     */
    protected void initRequset(){
        if(manager==null){
            manager=new DocPhrasesListManager(this);
        }
        if(phrasesUpdateManger==null){
            phrasesUpdateManger = new DocPhrasesSortManager(this);
        }
        if(deleteManager==null){
            deleteManager = new DocPhrasesDeleteManager(this);
        }
    }

    /**
     * 获取常用语常量
     */
    protected void getPhrasess(){
        // Requires initRequset first; otherwise manager is null here.
        manager.doRequest();
    }

    /**
     * 修改常用语
     * @param idList
     */
    protected void onPhraseUpdate(List<String> idList){
        if(phrasesUpdateManger==null){
            phrasesUpdateManger = new DocPhrasesSortManager(this);
        }
        // A null list is sent as an empty one rather than skipped.
        if(idList==null){
            idList=new ArrayList<>();
        }
        phrasesUpdateManger.setData(idList);
        phrasesUpdateManger.doRequest();

    }

    /**
     * 删除常用语
     * @param id
     */
    protected void onPhrasesdDlete(String id){
        // A null or empty id sends no request and so produces no callback.
        if(TextUtils.isEmpty(id)){
            return;
        }
        deleteManager.setData(id);
        deleteManager.doRequest(id);
    }


    /**
     * Empty by default; subclasses override to show the list or the failure state.
     */
    protected void OnBack(boolean isOk, List<SysDocPhrases> phrases){

    }

    protected void onInBusiness(int type,boolean isOk,String id){

    }

    @Override
    public void OnBack(int reqCode, Object resobj, String error, String url) {
        switch (reqCode){
            // 7845 is a list failure, reported as false with an empty list; 7846 is success and
            // casts resobj to the phrase list.
            case 7845:
                OnBack(false,new ArrayList<SysDocPhrases>());
                break;
            case 7846:
                list=(List<SysDocPhrases>)resobj;
                OnBack(true,list);
                break;
            // 78405 and 78406 are update failure and success; 98405 and 98406 are delete failure
            // and success, with url passed on as the phrase id.
            case 78405:
                onInBusiness(1,false,"");
                break;
            case 78406:
                onInBusiness(1,true,"");
                break;
            case 98405:
                onInBusiness(2,false,url);
                break;
            case 98406:
                onInBusiness(2,true,url);
                break;
        }
        // The base always receives an empty url whatever code arrived.
        super.OnBack(reqCode, resobj, error, "");
    }
}
