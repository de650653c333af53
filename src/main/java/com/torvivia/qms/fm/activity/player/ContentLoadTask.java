package com.torvivia.qms.fm.activity.player;

class ContentLoadTask
implements Runnable {
    final ContentView owner;

    ContentLoadTask(ContentView contentView) {
        this.owner = contentView;
    }

    @Override
    public void run() {
        // Nothing is loaded until music info is set. The text is bound already; this fetches the
        // images into the frames bindStoryContent reserved, as the background path does at once.
        if (this.owner.musicInfo != null) {
            this.owner.loadStoryImages(this.owner.musicInfo.contents);
        }
    }
}
