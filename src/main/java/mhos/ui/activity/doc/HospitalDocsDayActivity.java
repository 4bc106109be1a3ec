/*
 * Shows one department's doctor schedule for the current date, formatted as yyyyMMdd, by building
 * a HosDeptDocsTimeItemPager and using its view as the whole screen content, titled with the
 * department name.
 */
package mhos.ui.activity.doc;

import android.os.Bundle;

import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

import mhos.ui.pages.HosDeptDocsTimeItemPager;

import modulebase.ui.action.MBaseNormalBar;

public class HospitalDocsDayActivity extends MBaseNormalBar {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String deptId=getStringExtra("arg0");
    String deptName=getStringExtra("arg1");
    String hosId=getStringExtra("arg2");
    // The date comes from the device clock at the moment the screen is created.
    String timeData = DateUtile.getDateFormat(new Date(), "yyyyMMdd");
    HosDeptDocsTimeItemPager docsTimeItemPager=new HosDeptDocsTimeItemPager(this,hosId,
            deptId,deptName,timeData,1);
    setContentView(docsTimeItemPager.getView());
    setBarColor();
    setBarBack();
    setBarTvText(1,deptName);
  }
}
