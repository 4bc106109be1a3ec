package com.brabetix.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * OCR事件
 *
 */
public class OcrEvent extends MBaseEvent {

	/**文件路径*/
	public String filePath;

}
