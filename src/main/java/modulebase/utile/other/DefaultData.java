/*
 * Maps a gender code to a default portrait drawable for patients or doctors, and a gender code to
 * a Chinese label. Anything unrecognized falls back to the generic head.
 */
package modulebase.utile.other;

import android.text.TextUtils;

import basemodule.R;

/**
 * 默认头像与性别显示
 * 
 */
public class DefaultData {
	/**
	 * Accepts both the letter codes and the Chinese words. For example "女" gives type 2 and the
	 * woman portrait, and null or "X" gives type 0 and the generic head.
	 */
	public static  int getPatPortrait(String sex){
		int type=0;
		if("F".equals(sex)||"女".equals(sex)){
			type=2;
		}
		return getPatPortrait("M".equals(sex)||"男".equals(sex)?1:type);
	}

	public static  int getPatPortrait(){
		return getPatPortrait(0);
	}

	private static int getPatPortrait(int type){
		int defaultHead=R.mipmap.default_pat_head;
		switch (type){
			case 1://男
				defaultHead=R.mipmap.default_pat_man;
				break;
			case 2://女
				defaultHead=R.mipmap.default_pat_woman;
				break;
		}
		return defaultHead;
	}
	/**
	 * Unlike the patient version, only the letters "F" and "M" are recognized here.
	 */
	public static  int getDocPortrait(String sex){
		int type=0;
		if("F".equals(sex))
			type=2;
		return getDocPortrait("M".equals(sex)?1:type);
	}
	public static  int getDocPortrait(String role,String sex){
		// The assistant role always gets the helper icon, whatever the sex.
		if("ASS".equals(role))//助手
			return R.mipmap.hos_helper;
		return getDocPortrait(sex);
	}

	public static  int getDocPortrait(){
		return getDocPortrait(0);
	}

	private static int getDocPortrait(int type){
		int defaultHead=R.mipmap.default_doc_head;
		switch (type){
			case 1://男
				defaultHead=R.mipmap.default_doc_man;
				break;
			case 2://女
				defaultHead=R.mipmap.default_doc_woman;
				break;
		}
		return defaultHead;
	}

	/**
	 * Null or empty input gives "", "F" and "M" become the Chinese labels, and any other value is
	 * returned unchanged.
	 */
	public static String getSex(String sex){
		if(TextUtils.isEmpty(sex))
			return "";
		if("F".equals(sex))
			sex="女";
		if("M".equals(sex))
			sex="男";
		return sex;
	}

}
