package modulebase.ui.event;

import modulebase.data.ArticleBean;

/**
 * An article picked to be sent in a chat or consultation; type tells which screen sends it.
 */
public class MBaseArtEvent extends MBaseEvent {
    public int type;
    public ArticleBean article;
}
