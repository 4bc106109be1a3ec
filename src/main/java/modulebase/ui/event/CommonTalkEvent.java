package modulebase.ui.event;

import modulebase.net.res.language.SysDocPhrases;

/**
 * A common phrase: type 1 added, 2 edited (sysDocPhrases), 3 picked to be sent (takeContent).
 */
public class CommonTalkEvent extends MBaseEvent {
    public int type;
    public SysDocPhrases sysDocPhrases;
    public String takeContent;
}
