/*
 * Service-side implementation of the player interface that runs each incoming call directly
 * against PlayerService's static player or, for four methods, against the owning service's
 * notifier. Each method is a one-line forward, and the operation reached is set by the call made,
 * not by the interface name. For example, setVolume passes its int to insertAndPlayById and
 * getPosition returns getEngineState.
 */
package com.torvivia.qms.fm.service;

import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.entity.MusicInfoListEntity;
import com.torvivia.qms.fm.player.PlayerMusicInfo;

import java.util.ArrayList;
import java.util.List;

class ServiceBinder extends PlayerStub {

    /**
     * The service is kept only to reach its notifier; player calls go through the static
     * PlayerService.player, which must already be set when any call arrives.
     */
    ServiceBinder(PlayerService service) {
        this.service = service;
    }

    @Override
    public void play() {
        PlayerService.player.updateState();
    }

    @Override
    public void pause() {
        PlayerService.player.pausePlayback();
    }

    @Override
    public void stop() {
        PlayerService.player.stopCurrent();
    }

    @Override
    public void next() {
        PlayerService.player.requestNext();
    }

    @Override
    public void previous() {
        PlayerService.player.requestPrevious();
    }

    @Override
    public void rewind() {
        PlayerService.player.localNext();
    }

    @Override
    public void fastForward() {
        PlayerService.player.finishNext();
    }

    @Override
    public void clearQueue() {
        PlayerService.player.clearPlaylist();
    }

    @Override
    public int getPosition() {
        return PlayerService.player.getEngineState();
    }

    @Override
    public int getDuration() {
        return PlayerService.player.getEngineMode();
    }

    @Override
    public void setIndex(int position) {
        PlayerService.player.setCurrentById(position);
    }

    @Override
    public void setVolume(int volume) {
        PlayerService.player.insertAndPlayById(volume);
    }

    @Override
    public void seekTo(int delta) {
        PlayerService.player.seekEngine(delta);
    }

    @Override
    public void setPlayMode(int prefId) {
        PlayerService.player.setPlayMode(prefId);
    }

    @Override
    public void setCurrentMusic(PlayerMusicInfo musicInfo) {
        PlayerService.player.setCurrentInfo(musicInfo);
    }

    @Override
    public void addToQueue(PlayerMusicInfo musicInfo) {
        PlayerService.player.insertNextInfo(musicInfo);
    }

    @Override
    public void removeFromQueue(PlayerMusicInfo musicInfo) {
        PlayerService.player.insertAndPlayInfo(musicInfo);
    }

    @Override
    public void playList(MusicInfoListEntity playlist, int startIndex) {
        // Converts each entity into a new PlayerMusicInfo via fillFromEntity, keeping order, then
        // hands the whole list and startIndex to setPlaylist in one call; an empty playlist yields
        // an empty list.
        List<PlayerMusicInfo> musicList = new ArrayList<PlayerMusicInfo>();
        List<MusicInfoEntity> songs = playlist.getMusicInfos();
        for (int i = 0; i < songs.size(); i++) {
            PlayerMusicInfo musInfo = new PlayerMusicInfo();
            PlayerMusicInfo.fillFromEntity(musInfo, songs.get(i));
            musicList.add(musInfo);
        }
        PlayerService.player.setPlaylist(musicList, startIndex);
    }

    @Override
    public void playMusic(MusicInfoEntity musicInfo) {
        // the player fills a fresh info, which is then copied into the caller's entity
        PlayerMusicInfo info = new PlayerMusicInfo();
        PlayerService.player.fillFromCurrent(info);
        PlayerMusicInfo.fillEntity(musicInfo, info);
    }

    @Override
    public int getState() {
        return PlayerService.player.getPlayState();
    }

    @Override
    public int getPlayMode() {
        return PlayerService.player.getPlayMode();
    }

    @Override
    public int getIndex() {
        return PlayerService.player.getBufferState();
    }

    @Override
    public void setSpeed(int prefIndex) {
        PlayerService.player.insertNextById(prefIndex);
    }

    @Override
    public int getQueueSize() {
        return PlayerService.player.nextPlayMode();
    }

    @Override
    public void setRepeatMode(int mode) {
        // Forwards the mode value to removeById as the id argument.
        PlayerService.player.removeById(mode);
    }

    @Override
    public int getVolume() {
        return PlayerService.player.getEngineBuffer();
    }

    @Override
    public byte[] getAudioData() {
        return PlayerService.player.getEngineData();
    }

    @Override
    public void enqueueMusic(MusicInfoEntity musicInfo) {
        // This and the next three methods go to the notifier rather than the player, passing their
        // argument unchanged. enqueueMusic adds an entry and setBalance removes one, while the
        // equalizer and stream-type calls cancel and request a download.
        service.notifier.addEntry(musicInfo);
    }

    @Override
    public void setBalance(int balance) {
        service.notifier.removeEntry(balance);
    }

    @Override
    public void setEqualizerPreset(int eqPreset) {
        service.notifier.cancelDownload(eqPreset);
    }

    @Override
    public void setStreamType(int streamType) {
        service.notifier.requestDownload(streamType);
    }

    @Override
    public void setLooping(boolean loop) {

    }

    final PlayerService service;
}
