// Stand-in for TUIKit's ConversationManagerKit: keeps an unread total (starts 0) and tells its watchers when it changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> watchers = new ArrayList<>();
    private int unreadTotal;

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }

    /**
     * In this stub the total changes only through setUnreadTotal; TUIKit's total follows the
     * loaded conversations' unread counts.
     */
    public int getUnreadTotal() {
        return unreadTotal;
    }

    public void setUnreadTotal(int count) {
        if (count == unreadTotal) {
            return;
        }
        unreadTotal = count;
        for (MessageUnreadWatcher watcher : new ArrayList<>(watchers)) {
            watcher.updateUnread(count);
        }
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
