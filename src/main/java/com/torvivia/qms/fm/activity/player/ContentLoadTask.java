package com.torvivia.qms.fm.activity.player;

class ContentLoadTask
implements Runnable {
    final ContentView owner;

    ContentLoadTask(ContentView contentView) {
        this.owner = contentView;
    }

    @Override
    public void run() {
        // Nothing is bound until music info is set.
        if (this.owner.musicInfo != null) {
            this.owner.bindStoryContent(this.owner.musicInfo.contents);
        }
    }
}
