/*
 * Event that carries only an integer type code to its subscribers.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 医生推送评估
 */
public class PushEvaluateEvent extends MBaseEvent {
    public int type;
}
