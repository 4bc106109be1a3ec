/*
 * Holds one doctor record read from JSON, skipping unknown properties, plus the schedule groups in
 * deptSchemeList. getWsSchemes, getAM and getPM read only the first group. getWsSchemes caches
 * that group's schemeList. getAM and getPM each return a new copy built by getDoc whose bookScheme
 * is the first or second entry of that list, and getScheme then returns it.
 */
package mhos.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import mhos.net.res.dept.DeptsMinorRes;

@JsonIgnoreProperties(ignoreUnknown=true)
public class YyghYyysVo implements Serializable {
  public String ysid;//医生id	String
  public String yyid;
  public String hisysid;//医生id（his）	String
  public String ysxm;//医生姓名	String
  public String ysxb;//医生性别	String
  public String ysjs;//	医生介绍
  public String yszc;//医生职称	String
  public String ysxl;//医生学历	String
  public String ysjl;//医生经历	String
  public String yszpwjm;//医生照片文件名	String
  public Integer yszt;//医生状态	String(0.停用，1.启用，2.已删除)
  public Integer xsxh;//	医生显示顺序	Number
  public String srm;//	字符
  public String goodat;//	医生擅长
  public String deptIds;//科室ID列表	String（多个科室以逗号分隔）
  public List<DeptsMinorRes> yyghYyks;//	科室信息
  public String yydj;//医院等级
  public String yymc;
  public String ksid;//	预约的科室ID号	String
  public String ksmc;//	预约的科室名称	String
  public String ysmc;//	医生名称String
  public String schdate;//	预约日期	String
  public String schstate;//	预约状态	String
  public String isCollect;
  public Integer collectId;
  public void setDeptSchemeList(List<GhHisSchemeVo> deptSchemeList) {
    this.deptSchemeList = deptSchemeList;
  }

  public List<GhHisSchemeVo> getDeptSchemeList() {
    return deptSchemeList;
  }
  public WsScheme bookScheme;
  private List<GhHisSchemeVo> deptSchemeList;
  private List<WsScheme> wsSchemes;
  public WsScheme getScheme(){
    return bookScheme;
  }
  /**
   * JsonIgnore keeps this getter out of JSON. It is true only when NumberUtile.getStringToInt,
   * with fallback 0, gives a nonzero value for ysid.
   */
  @JsonIgnore
  public boolean isDoc(){
    return NumberUtile.getStringToInt(ysid,0)!=0;
  }

  public List<WsScheme> getWsSchemes() {
    // A null or empty deptSchemeList gives null, not an empty list. Otherwise the first group's
    // schemeList is cached, and if that list is null it is looked up again on the next call.
    if (deptSchemeList==null||deptSchemeList.size()==0){
      return null;
    }else if (wsSchemes==null){
      wsSchemes=deptSchemeList.get(0).schemeList;
    }
    return wsSchemes;
  }

  public YyghYyysVo getAM(){
    String ksmc="";
    String ysmc="";
    List<WsScheme> schemes=null;
    YyghYyysVo vo=null;
    if (deptSchemeList!=null&&deptSchemeList.size()>0){
      GhHisSchemeVo schemeVo=deptSchemeList.get(0);
      ksmc=schemeVo.ksmc;
      ysmc=schemeVo.ysmc;
      schemes=schemeVo.schemeList;
    }
    // Example: a schemeList of one entry makes getAM return a copy holding entry 0, while getPM
    // returns null because it needs two entries.
    if (schemes!=null&&schemes.size()>0){
      // getDoc fills ksmc from this object, and the next lines overwrite it and ysmc with the
      // first group's names.
      vo=getDoc();
      vo.bookScheme=schemes.get(0);
      vo.ksmc=ksmc;
      vo.ysmc=ysmc;
    }
    return vo;
  }
  public YyghYyysVo getPM() {
    String ksmc="";
    String ysmc="";
    List<WsScheme> schemes=null;
    YyghYyysVo vo=null;
    if (deptSchemeList!=null&&deptSchemeList.size()>0){
      GhHisSchemeVo schemeVo=deptSchemeList.get(0);
      ksmc=schemeVo.ksmc;
      ysmc=schemeVo.ysmc;
      schemes=schemeVo.schemeList;
    }
    if (schemes!=null&&schemes.size()>1){
      vo=getDoc();
      vo.bookScheme=schemes.get(1);
      vo.ksmc=ksmc;
      vo.ysmc=ysmc;
    }
    return vo;
  }
  /**
   * Shallow copy: yyghYyks is shared by reference, and ysmc, schstate, isCollect, collectId and
   * deptSchemeList are left unset, so a copy's getWsSchemes returns null.
   */
  private YyghYyysVo getDoc(){
    YyghYyysVo vo=new YyghYyysVo();
    vo.ysid=ysid;
    vo.yyid=yyid;
    vo.hisysid=hisysid;
    vo.ysxm=ysxm;
    vo.ysxb=ysxb;
    vo.ysjs=ysjs;
    vo.yszc=yszc;
    vo.ysxl=ysxl;
    vo.ysjl=ysjl;
    vo.yszpwjm=yszpwjm;
    vo.yszt=yszt;
    vo.xsxh=xsxh;
    vo.srm=srm;
    vo.goodat=goodat;
    vo.deptIds=deptIds;
    vo.yyghYyks=yyghYyks;
    vo.yymc=yymc;
    vo.yydj=yydj;

    vo.ksmc=ksmc;
    vo.ksid=ksid;
    vo.schdate=schdate;
    return vo;
  }
}
