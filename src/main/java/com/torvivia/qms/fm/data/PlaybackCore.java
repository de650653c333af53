/*
 * Holds the app's shared playback position and turns it into a story to fetch and play. The
 * position is a category (typeIndex into categoryKeys) plus subjectIndex, topicIndex, tag settings
 * and storyIndex. For most categories the story ID is read from lists in dataStore at storyIndex.
 * For types 8 and 9 it is found by stepping from currentStoryId through SQLite records.
 * dispatchMessage runs numbered commands such as next, previous and reload, and onMessage relays
 * network task results to MessageCenter under new codes. The one instance comes from getInstance,
 * and building it registers the broadcast receiver, creates the database tables and clears cached
 * comments and buffer files.
 */
package com.torvivia.qms.fm.data;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;
import android.widget.ImageView;

import com.torvivia.model.CoverInfo;
import com.torvivia.data.DataCache;
import com.torvivia.data.ForumData;
import com.torvivia.model.PostListData;
import com.torvivia.model.StoryInfo;
import com.torvivia.model.StoryList;
import com.torvivia.model.Subject;
import com.torvivia.data.SubjectData;
import com.torvivia.model.SubjectList;
import com.torvivia.model.TagInfo;
import com.torvivia.model.TopicInfo;
import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.database.dao.StoryCommentSQLiteDAO;
import com.torvivia.database.dao.StoryLikeSQLiteDAO;
import com.torvivia.database.dao.UserWorksSQLiteDAO;
import com.torvivia.database.library.SQLiteSimple;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.collection.Item;
import com.torvivia.net.http.UserPrefs;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.net.json.objects.TaStoryInfo;
import com.torvivia.net.json.objects.AdPage;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.net.json.objects.ShareAuth;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.imagecache.BitmapCache;
import com.torvivia.qms.fm.imagecache.LoadCallback;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.BitmapUtil;

import java.util.List;

public class PlaybackCore implements MessageCallback
{
    private static final String TAG = "BWCore";
    
    /**
     * Created lazily by getInstance and then reused, so every getInstance() in this class refers
     * to this same object.
     */
    private static PlaybackCore instance = null;
    
    /**
     * Only read and written through getStoredIndex and setStoredIndex in this class.
     */
    private int storedIndex;

    //  Cache keys of the story categories, indexed by typeIndex.
    public static String[] categoryKeys = new String[]{
        "cover",
        "hot_story",
        "latest_story",
        "guess_subjects",
        "latest_topic",
        "recommend_topic",
        "recommend_subject",
        "recommend_history",
        "work_story",
        "favorite_story",
        "tag_story",
        "Partners_subject",
        "active_subject"
    };
    
    public AdPage storyListInfo;
    
    public AdPage relatedListInfo;
    //  The index of subjects
    public int subjectIndex = 0;
    //  The index of a category in categoryKeys.
    public int typeIndex = 0;
    //  The index of tag.
    public int tagIndex = 0;
    //  0: hot stories of a tag, otherwise the latest ones.
    public int tagHotLatestIndex = 0;
    /**
     * 0: tag taken by tagIndex, 1: "recommend_tag", 2: "random_tag".
     */
    public int tagMode = 0;
    //  The index of the current story in the current list.
    public int storyIndex = 0;
    //  Current playing topic index.
    public int topicIndex = 0;

    public int subCount;
    
    public int mediaIndex;
    
    public boolean autoNext = true;
    
    /**
     * Starts at the home category value and is never changed by this class.
     */
    public CategoryType acType = CategoryType.CSC_HOMECATEGORY;
    
    /**
     * loadPreviousStory and loadNextStory leave this at -1 at the end of every case, including
     * types 8 and 9, whose branches first set it.
     */
    public int pendingSeek = 0;    
    
    //  Current story ID(differed from music ID).
    public int currentStoryId = 0;
    
    //  Current music ID(differed from story ID).
    public int currentMusicId = 0;
    public int sortOrder = 0;
    public int pageNumber = 0;
    
    public PostListData curStoryList = null;
    
    public PostListData curMusicList = null;
    public ReplyPage favoriteList = null;
    
    public ReplyItemList recommendInfo = null;
    
    public ForumData tagsCache = null;
    
    public ReplyItemList topicInfo = null;
    
    public SubjectData subjectCache = null;

    public boolean flagZ = false;
    
    /**
     * Only read when relaying message 226, where it decides the arg1 sent on to the UI; this class
     * never changes it.
     */
    private boolean likesEnabled = true;
    
    /**
     * Set by setRegUser; getRegUserId, setRegUserFlag and setRegUserName do nothing or return 0
     * while it is null.
     */
    private StoryItem regUser = null;

    //  Set once the offline favourites are synced with the server after a login.
    public boolean flagC = false;
    public boolean flagD = false;
    public boolean flagE = false;
    
    //  Set when the next story's music is loaded, so the story screen hands playback over once.
    public boolean flagF = false;

    //  The cache of images.
    public BitmapCache imageCache = null;
    //  The cache of all data.
    public DataCache dataStore = null;
    
    //  Set when the story opened is the current one, so the story screen resumes it instead of
    //  starting it anew.
    public boolean flagG = false;
    //  Set by the story screen when playback was on as it opened.
    public boolean playingOnEnter = false;
    public boolean storyDetailActive = false;
    public boolean storyJumpRequested = false;
    //  Set when the server names a new custom splash image, or a new default one or ad URL.
    public boolean customLoginImageChanged = false;
    public boolean loginConfigChanged = false;
    //  Set while switching to the music of another story.
    public boolean musicSwitching = false;
    
    /**
     * Registered with the app context in initialize, so it starts receiving as soon as the
     * singleton is built.
     */
    private BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);
    
    //  Current playing music is paused.
    private boolean paused = false;
    
    /**
     * Not read or written by the methods shown here.
     */
    public boolean flagK = false;

    public String  lastError;
    
    /**
     * Save story like information
     */
    public void saveStoryLike(StoryLike likeInfo)
    {
    	// A null like is ignored, so callers need not check before saving.
    	if(null != likeInfo)
    	{
    		// One row per story: the first like for a story is inserted, and later ones only
    		// overwrite its like count.
    		if(!StoryLikeSQLiteDAO.isExist(likeInfo.storyId))
    		{
    			StoryLikeSQLiteDAO.create(likeInfo);
    		}else{
    			StoryLikeSQLiteDAO.update(likeInfo.storyId, likeInfo.likeCount);
    		}
    	}
    }
    
    /**
     * copy story info
     */
    public void copyStoryInfo(PageInfo inFrom, PageInfo inTo)
    {
		// Copies only the four paging fields; inTo must already exist, and other fields of inTo
		// keep their values.
		inTo.curPage = inFrom.curPage;
		inTo.pageCount = inFrom.pageCount;
		inTo.totalCount = inFrom.totalCount;
		inTo.pageSize = inFrom.pageSize;
    }
    
    //	判断是否有下一首歌曲.
    public boolean hasNextStory()
    {
    	boolean inResult = false;
    	
        // Types 8 and 9 are stored in SQLite and have no cached list, so "next" means the record
        // after currentStoryId, not storyIndex + 1.
        if(this.typeIndex == 8)
        {
            TaStoryInfo songInfo = (TaStoryInfo)UserWorksSQLiteDAO.getNextRecord(this.currentStoryId);
    		if(songInfo != null)
    		{
    			inResult = true;
    		}
        }
        else if(this.typeIndex == 9)
        {
            FavoriteInfo songInfo = (FavoriteInfo)FavoriteStorySQLiteDAO.getNextRecord(this.currentStoryId);
    		if(songInfo != null)
    		{
    			inResult = true;
    		}
        }
        else
        {
            // For cached lists, a next story exists while storyIndex + 1 is below the count: with
            // 5 stories, index 3 gives true and index 4 gives false.
            int inCount = getStoryCount(this.typeIndex, this.tagIndex, this.tagHotLatestIndex);
            if((this.storyIndex + 1) < inCount)
            {
            	inResult = true;
            }
        }
    	
    	return inResult;
    }
    
    //	判断是否有上一首歌曲.
    public boolean hasPrevStory()
    {
    	boolean inResult = false;
    	
		// Mirrors hasNextStory: the database types step back from currentStoryId, and the other
		// types only need an index above 0.
		if(this.typeIndex == 8)
		{
			TaStoryInfo inSongInfo = (TaStoryInfo)UserWorksSQLiteDAO.getPrevRecord(this.currentStoryId);
			if(inSongInfo != null)
			{
				inResult = true;
			}
		}
		else if(this.typeIndex == 9)
		{
			FavoriteInfo inSongInfo = (FavoriteInfo)FavoriteStorySQLiteDAO.getPrevRecord(this.currentStoryId);
			if(inSongInfo != null)
			{
				inResult = true;
			}
		}
		else
		{
			if(this.storyIndex > 0)
			{
				inResult = true;
			}
		}
		
		return inResult;
    }
    
	//	取得指定的歌曲列表的歌曲个数.
    public int getStoryCount(int mTypeIndex,int mTagIndex,int mHotLatest)
    {
        int inCount = 0;
        // A type outside 0 to 12 matches no case and yields 0, as does a type 0 cover with no
        // cached data or items.
        if ((mTypeIndex >= 0) && (mTypeIndex < categoryKeys.length)) {
         switch (mTypeIndex) {
         case 0:
        	 CoverInfo coverInfo = (CoverInfo) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 if (coverInfo != null && coverInfo.items != null) {
        		 inCount = coverInfo.items.size();
        	 }
        	 break;
         case 1:
        	 StoryInfo mStoryInfo = (StoryInfo) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = mStoryInfo.storyIds.size();
        	 break;
         case 2:
        	 StoryInfo mLatestStoryInfo = (StoryInfo) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = mLatestStoryInfo.storyIds.size();
        	 break;
         case 3:
        	 SubjectList subjectInfo = (SubjectList) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 // Types 3 and 11 take the subject from the subjectIndex field and type 4 takes the
        	 // topic from the topicIndex field, so only the type, tag index and hot/latest choice
        	 // come from the arguments.
        	 inCount = subjectInfo.subjects.get(subjectIndex).storyIds.size();
        	 break;
     
         case 4:
        	 TopicInfo topicInfo = (TopicInfo) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = topicInfo.topics.get(topicIndex).storyIds.size();
        	 break;
     
         case 5:
        	 StoryInfo inlatestStoryInfo = (StoryInfo) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = inlatestStoryInfo.storyIds.size();
        	 break;
     
         case 6:
        	 Subject subjectInfoS = (Subject) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = subjectInfoS.storyIds.size();
        	 break;
     
         case 7:
        	 StoryList storyListInfo = (StoryList) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = storyListInfo.storyIds.size();
        	 break;
     
         case 8:
        	 inCount = UserWorksSQLiteDAO.getRecordCount();
        	 break;
     
         case 9:
        	 inCount = FavoriteStorySQLiteDAO.getRecordCount();
        	 break;

         case 10:
        	 TagInfo inTagInfo = null;
        	 // The tag source depends on the tagMode field, not on a parameter; a tagMode other
        	 // than 0, 1 or 2 leaves the tag null and the count 0.
        	 if (this.tagMode == 1) {
        		 inTagInfo = (TagInfo) getInstance().dataStore
        		 .get("recommend_tag");
        	 } else if (this.tagMode == 2) {
        		 inTagInfo = (TagInfo) getInstance().dataStore
        		 .get("random_tag");
        	 } else if (this.tagMode == 0) {
        		 inTagInfo = dataStore
        		 .getTagInfo(mTagIndex);
        	 }
        	 // A hot/latest value of 0 counts the hottest list, and any other value counts the
        	 // latest list, matching tagHotLatestIndex.
        	 if (mHotLatest == 0) {
        		 if (inTagInfo != null && inTagInfo.hottestData != null
        		 && inTagInfo.hottestData.storyIds != null) {
        			 inCount = inTagInfo.hottestData.storyIds.size();
        		 }
        	 } else {
        		 if (inTagInfo != null && inTagInfo.latestData != null
        		 && inTagInfo.latestData.storyIds != null) {
        			 inCount = inTagInfo.latestData.storyIds.size();
        		 }
        	 }
        	 break;
         case 11:
        	 SubjectList subjectInfoPartner = (SubjectList) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = subjectInfoPartner.subjects.get(subjectIndex).storyIds.size();
        	 break;
         case 12:
        	 Subject activeInfo = (Subject) dataStore
        	 .get(categoryKeys[mTypeIndex]);
        	 inCount = activeInfo.storyIds.size();
        	 break;
         }
        }

        return inCount;
    }

    //	Load pre story music.
    private void loadPreviousStory() {
        // The caller has already moved storyIndex, so the cached-list cases just read the ID at
        // the new index; this switch is the same as in loadNextStory except for types 8 and 9.
        switch (typeIndex) {
         case 0:
        	 CoverInfo coverInfo = (CoverInfo) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = coverInfo.items.get(storyIndex).storyId;
        	 break;
    
         case 1:
        	 StoryInfo HotStoryInfo = (StoryInfo) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = HotStoryInfo.storyIds.get(storyIndex);
        	 break;
     
         case 2:
        	 StoryInfo latestStoryInfo = (StoryInfo) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = latestStoryInfo.storyIds.get(storyIndex);
        	 break;
     
         case 3:
        	 SubjectList subjectInfo = (SubjectList) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = subjectInfo.subjects.get(subjectIndex).storyIds.get(storyIndex);
        	 break;
     
         case 4:
        	 TopicInfo topicInfo = (TopicInfo) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = topicInfo.topics.get(topicIndex).storyIds.get(storyIndex);
        	 break;
     
         case 5:
        	 StoryInfo latestTopicStoryInfo = (StoryInfo) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = latestTopicStoryInfo.storyIds.get(storyIndex);
        	 break;
     
         case 6:
        	 Subject latestSubjectInfo = (Subject) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = latestSubjectInfo.storyIds.get(storyIndex);
        	 break;
     
         case 7:
        	 StoryList storyListInfo = (StoryList) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 
        	 currentStoryId = storyListInfo.storyIds.get(storyIndex);
        	 break;
     
         case 8:
        	 // The database types step back one record from currentStoryId; when there is no
        	 // earlier record, currentStoryId stays as it was and the same story is fetched again.
        	 TaStoryInfo inTaSongInfo = (TaStoryInfo)UserWorksSQLiteDAO.getPrevRecord(currentStoryId);
        	 if(inTaSongInfo != null)
        	 {
        		 currentStoryId = inTaSongInfo.storyId;
        		 pendingSeek = -2;
        	 }
        	 break;
     
         case 9:
        	 FavoriteInfo inFavoriteInfo = (FavoriteInfo)FavoriteStorySQLiteDAO.getPrevRecord(currentStoryId);
        	 if(inFavoriteInfo != null)
        	 {
        		 currentStoryId = inFavoriteInfo.storyId;
        		 pendingSeek = -1;
        	 }
        	 break;

         case 10:
        	 TagInfo inTagInfo = null;
        	 if (tagMode == 1) {
        		 inTagInfo = (TagInfo) getInstance().dataStore
        		 .get("recommend_tag");
        	 } else if (tagMode == 2) {
        		 inTagInfo = (TagInfo) getInstance().dataStore
        		 .get("random_tag");
        	 } else if (tagMode == 0) {
        		 inTagInfo = dataStore.getTagInfo(tagIndex);
        	 }
        	 if (tagHotLatestIndex == 0) {
        		 // Uses the same tag choice as getStoryCount, so the index checked there is the
        		 // one read here.
        		 currentStoryId = inTagInfo.hottestData.storyIds.get(storyIndex);
        	 } else {
        		 currentStoryId = inTagInfo.latestData.storyIds.get(storyIndex);
        	 }
        	 break;
         case 11:
        	 SubjectList subjectInfoPartner = (SubjectList) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = subjectInfoPartner.subjects.get(subjectIndex).storyIds.get(storyIndex);
        	 break;
         case 12:
        	 Subject partInfo = (Subject) dataStore
        	 .get(categoryKeys[typeIndex]);
        	 currentStoryId = partInfo.storyIds.get(storyIndex);
        	 break;
        }
        
        // The fetch is started for whatever ID the switch left in currentStoryId; the answer comes
        // back through onMessage as message 201.
        TaskLauncher.fetchContent(currentStoryId);
        pendingSeek = -1;
    }

    //	Load next story music.
    private void loadNextStory() {
    	// Callers either raise storyIndex first (next, wrap to 0) or keep it (reload of the
    	// current story for messages 104 and 571), so this reads the story at storyIndex as it now
    	// stands.
    	switch (typeIndex) {
	    	case 0:
	    		CoverInfo coverInfo = (CoverInfo) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = coverInfo.items.get(storyIndex).storyId;
	    		break;
	
	    	case 1:
	    		StoryInfo HotStoryInfo = (StoryInfo) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = HotStoryInfo.storyIds.get(storyIndex);
	    		break;
	
	    	case 2:
	    		StoryInfo latestStoryInfo = (StoryInfo) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = latestStoryInfo.storyIds.get(storyIndex);
	    	break;
	
	    	case 3:
	    		SubjectList subjectInfo = (SubjectList) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = subjectInfo.subjects.get(subjectIndex).storyIds.get(storyIndex);
	    	break;
	
	    	case 4:
	    		TopicInfo topicInfo = (TopicInfo) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = topicInfo.topics.get(topicIndex).storyIds.get(storyIndex);
	    	break;
	
	    	case 5:
	    		StoryInfo latestTopicStoryInfo = (StoryInfo) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = latestTopicStoryInfo.storyIds.get(storyIndex);
	    	break;
	
	    	case 6:
	    		Subject latestSubjectInfo = (Subject) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		currentStoryId = latestSubjectInfo.storyIds.get(storyIndex);
	    	break;
	
	    	case 7:
	    		StoryList storyListInfo = (StoryList) dataStore
	    		.get(categoryKeys[typeIndex]);
	    		
	    		currentStoryId = storyListInfo.storyIds.get(storyIndex);
	    		
	    	break;
	
	    	case 8:
	    		// Steps forward one record from currentStoryId; with no later record the current
	    		// story is fetched again.
	    		TaStoryInfo inTaSongInfo = (TaStoryInfo)UserWorksSQLiteDAO.getNextRecord(currentStoryId);
	    		if(inTaSongInfo != null)
	    		{
	    			currentStoryId = inTaSongInfo.storyId;
	    			pendingSeek = -2;
	    		}
	    	break;
	
	    	case 9:
	    		FavoriteInfo inFavoriteInfo = (FavoriteInfo)FavoriteStorySQLiteDAO.getNextRecord(currentStoryId);
	    		if(inFavoriteInfo != null)
	    		{
	    			currentStoryId = inFavoriteInfo.storyId;
	    			pendingSeek = -1;
	    		}
	    	break;
	
	    	case 10:
	    		TagInfo inTagInfo = null;
	    		if (tagMode == 1) {
	    			inTagInfo = (TagInfo) getInstance().dataStore
	    			.get("recommend_tag");
	    		} else if (tagMode == 2) {
	    			inTagInfo = (TagInfo) getInstance().dataStore
	    			.get("random_tag");
	    		} else if (tagMode == 0) {
	    			inTagInfo = dataStore.getTagInfo(tagIndex);
	    		}
	    		if (tagHotLatestIndex == 0) {
	    			currentStoryId = inTagInfo.hottestData.storyIds.get(storyIndex);
	    		} else {
	    			currentStoryId = inTagInfo.latestData.storyIds.get(storyIndex);
	    		}
	    	break;
	    	case 11:
	        	 SubjectList subjectInfoPartner = (SubjectList) dataStore
	        	 .get(categoryKeys[typeIndex]);
	        	 currentStoryId = subjectInfoPartner.subjects.get(subjectIndex).storyIds.get(storyIndex);
	        	 break;
	         case 12:
	        	 Subject partInfo = (Subject) dataStore
	        	 .get(categoryKeys[typeIndex]);
	        	 currentStoryId = partInfo.storyIds.get(storyIndex);
	        	 break;
    	}
     
    	// Every case ends here, so a fetch for currentStoryId is always started once the switch
    	// has run.
    	TaskLauncher.fetchContent(currentStoryId);
    	pendingSeek = -1;
    }
    
	//	取得注册用户ID.
	public int getRegUserId()
	{
		int inId = 0;
		if(regUser != null)
		{
			// The user ID is read from the readCount field of the stored item; 0 means no
			// registered user.
			inId = regUser.readCount;
		}
		return inId;
	}
	
	public void setRegUserFlag(boolean nFlag)
	{
		if(regUser != null)
		{
			regUser.selected = nFlag;
		}
	}
	
	//	设置注册用户的昵称.
	public void setRegUserName(String inNickName)
	{
		if(regUser != null)
		{
			regUser.authorName = inNickName;
		}
	}
	
	public void setRegUser(StoryItem inUser)
    {
		Logger.logInfo(TAG, "setRegUser regUser");
		// A null user clears regUser but leaves the saved token and preferences as they were.
		regUser = inUser;
		if(regUser != null)
		{
			// The item's fields are reused for the login data: title is the token, readCount the
			// user ID, coverUrl the user name and summary the password, each saved to both
			// UserPrefs and AppPrefs.
			DeviceInfo.token = regUser.title;
			UserPrefs.setUserId(regUser.readCount);
			UserPrefs.setToken(DeviceInfo.token);
			AppPrefs.setUserId(regUser.readCount);
			AppPrefs.setUserName(regUser.coverUrl);
			AppPrefs.setPassword(regUser.summary);
		}
    }
    
    //	播放下一首歌曲.
	public boolean playNextMusic() {
    	
		boolean inResult = true;

		// On the next story, flagF and musicSwitching are set before the load so that the music
		// result in onMessage stops or starts the player and the story screen hands playback over.
		if(hasNextStory())
		{
			Logger.logDebug(TAG, "nextMusic getNextRecord");
			storyIndex++;
			getInstance().flagF = true;
			musicSwitching = true;
			loadNextStory();
		}
		else
		{
			// Only the cover list (type 0) wraps to its first entry when it runs out. Every other
			// list clears the remembered music, pauses the player and reports false.
			if(typeIndex == 0)
			{
				// Wrapping to 0 loads the first cover entry: with 4 cover stories, storyIndex 3
				// has no next, so playback returns to index 0.
				storyIndex = 0;
				getInstance().flagF = true;
				musicSwitching = true;
				loadNextStory();
			}
			else
			{
        		Logger.logDebug(TAG, "nextMusic getNextStoryID");
                // Clearing the last music before pausing keeps a later start from resuming a story
                // at the end of its list.
                AppPrefs.setLastMusic(0);
                PlayerControl.pause();
				inResult = false;
			}
		}
		
        return inResult;
	}
	
	 // 将内容放入剪贴板
	@TargetApi(11)
	public boolean copyToClipboard(String inText)
	{
		// Stays false if getting the service or setting the text throws, because the exception is
		// caught and the method returns false.
		boolean inResult = false;
		
		try
		{
			Context context = ResUtil.getAppContext();
			
			// API 11 and later use the content clipboard with a plain-text clip; older versions
			// use the text-only clipboard service.
			if (ScreenUtil.isSdkAtLeast(11))
			{
				ClipboardManager inCopyBoard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", inText);
				inCopyBoard.setPrimaryClip(clip);
			}
			else
			{
				android.text.ClipboardManager inCopyBoard = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				inCopyBoard.setText(inText);
			}
			
			inResult = true;
		}
		catch (Exception ex)
		{
		}
		
		return inResult;
	}
	
    /**
     * Handles commands for the core and returns true for each code listed here and false for any
     * other code, which falls to the default branch.
     */
    public final boolean dispatchMessage(Message msg) {
        boolean result = false;
        
        Logger.logError(TAG, "Received message: " + msg);
        
        switch (msg.what) {
        case 104:
        	// Message 104 reloads the current story: database types refetch currentStoryId, and
        	// list types reload storyIndex when it is below the list count.
        	if(msg != null)
        	{
            	if(this.typeIndex == 9 || this.typeIndex == 8)
            	{
            		Logger.logError(TAG,  "mGobalTypeIndex mGobalTypeIndex:" + this.typeIndex + "mCurStoryId:" + this.currentStoryId);
            		TaskLauncher.fetchContent(this.currentStoryId);
            	}
            	else
            	{
            		int inCount = getStoryCount(this.typeIndex, this.tagIndex, this.tagHotLatestIndex);
            		if (this.storyIndex < inCount)
            		{
            			loadNextStory();
            		}
            		else
            		{
		        		Logger.logError(TAG, "mCurrentStoryIndex > count mCurrentStoryIndex:"+this.storyIndex+"count:"+inCount);
            		}
        		}
        		Logger.logDebug(TAG, "CMD_GET_SINGLE_STORY_DATA");
        	}
            break;
        case 105:
            // Requests comments for the story given in arg1, passing 1 and 20 as the other two
            // arguments.
            TaskLauncher.fetchComments(msg.arg1, 1, 20);
            break;
        case 114:
        case 116:
        {
    		// Unlike playNextMusic, this path neither wraps the cover list nor sets flagF or
    		// musicSwitching; at the end of a list it only shows a toast.
    		if (hasNextStory())
    		{
    			this.storyIndex++;
    			loadNextStory();
    		}
    		else
    		{
    			ToastUtil.showToastResNow(ResUtil.getAppContext(), 2131296363);
    		}
        }
            break;
        case 115:
        case 117:
		{
    		// Steps back one story, or shows a toast when hasPrevStory says there is none.
    		if (hasPrevStory())
    		{
    			this.storyIndex--;
    			loadPreviousStory();
    		}
    		else
    		{
    			ToastUtil.showToastResNow(ResUtil.getAppContext(), 2131296363);
    		}
		}
        	break;
        case 119:
        	TaskLauncher.fetchCategories();
            break;
        case 120:
        	TaskLauncher.fetchInfo();
        	break;
        case 121:
        {
        	// The message carries the download URL in obj as a String and a number in arg1.
        	TaskLauncher.downloadApk((String)msg.obj, msg.arg1);
        }
        	break;
        case 123:
        	TaskLauncher.fetchSettings();
            break;
        case 129:
        	TaskLauncher.fetchCacheSpace();
            break;
        case 130:
        {
        	TaskLauncher.clearFavorite(msg.arg1);
        }
        	break;
        case 132:
		{
			App.getInstance().exitApp();
		}
			break;
        case 571:
        {
        	Logger.logError(TAG, "mSubjectIndex: " + this.subjectIndex);
        	Logger.logError(TAG, "mGobalTypeIndex: " + this.typeIndex);
	        Logger.logError(TAG, "mGobalTagIndex: " + this.tagIndex);
	        Logger.logError(TAG, "mGobalTagHotLatestIndex: "+this.tagHotLatestIndex);
	        Logger.logError(TAG, "mCurrentStoryIndex: " + this.storyIndex);
	        Logger.logError(TAG, "mCurrentTopicIndex: "+this.topicIndex);
	        
	        // Same reload as message 104, but list types also require storyIndex to be at least 0,
	        // so a negative index is only logged.
	        if(this.typeIndex == 9 || this.typeIndex == 8)
	        {
	        	Logger.logError(TAG,  "mGobalTypeIndex mGobalTypeIndex:" + this.typeIndex + "mCurStoryId:" + this.currentStoryId);
	    		TaskLauncher.fetchContent(this.currentStoryId);
	    	}
	    	else
	    	{
	        	int inCount = getStoryCount(this.typeIndex, this.tagIndex, this.tagHotLatestIndex);
	        	if(this.storyIndex < 0)
	        	{
	        		Logger.logError(TAG, "erorr mCurrentStoryIndex: " + this.storyIndex);
	        	}
	        	
	        	if (this.storyIndex >= 0 && this.storyIndex < inCount)
	        	{
	        		loadNextStory();
	        	}
	        	else
	        	{
        			Logger.logError(TAG, "mCurrentStoryIndex > count mCurrentStoryIndex:"+this.storyIndex+"count:"+inCount);
	        	}
	        }
        }
	        break;
        case 572:
        	// Removes any queued 572 messages from MessageCenter and does nothing else.
        	MessageCenter.getInstance().removeMessage(572);
        	break;
        default:
            // Only unknown codes set this, so the inverted return below is false for them and true
            // for every handled code.
            result = true;
            break;
        }
        
        return !result;
    }

    //  Forwards the results of network tasks to the UI as 5xx messages.
    @Override
    public void onMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
        case 201:
        {
        	// Music data for a story is forwarded only when it belongs to currentStoryId, so a
        	// late answer for a story already skipped does not reach the UI.
        	if(msg.obj instanceof ViewMusicDataInfo)
        	{
        		ViewMusicDataInfo inFromViewMusicDataInfo = (ViewMusicDataInfo)msg.obj;
        		if (inFromViewMusicDataInfo  != null
                        && inFromViewMusicDataInfo.storyId == this.currentStoryId) 
            	{
        			MessageCenter.getInstance().sendMessage(501,
                			msg.arg1, msg.arg2, msg.obj);
            	}
        		
        		// musicSwitching is set by playNextMusic before it loads, so this block runs once
        		// per switch and then clears the flag.
        		if(musicSwitching)
        		{
        			// The player is stopped only when the new story brings a different music ID;
        			// the same music keeps playing without a restart.
        			if(inFromViewMusicDataInfo.musicId != currentMusicId)
        			{
        				Logger.logDebug(TAG, "nextMusic mCurMusicId"+currentMusicId);
        				PlayerControl.stop();
        			}
        			
        			Logger.logDebug(TAG, "nextMusic nMusicId"+inFromViewMusicDataInfo.musicId);
        			// The new music ID is stored both in preferences and in currentMusicId before
        			// play starts, so the next switch compares against it.
        			AppPrefs.setLastMusic(inFromViewMusicDataInfo.musicId);
        			getInstance().currentMusicId = inFromViewMusicDataInfo.musicId;
        			
        			// Play is started only when the player is idle, so a running player is not
        			// restarted.
        			if(!PlayerControl.isPlaying())
        			{
        				PlayerControl.play();
        			}
        			musicSwitching = false;
        		}
        	}
        	else
        	{
        		// Payloads of other types are forwarded as 501 without checking the story ID.
        		MessageCenter.getInstance().sendMessage(501,
                		msg.arg1, msg.arg2, msg.obj);
        	}
    		
            break;
        }
        case 203:
        	MessageCenter.getInstance().sendMessage(503, msg.arg1,
        			msg.arg2, msg.obj);
        	break;
        case 204:
        	MessageCenter.getInstance().sendMessage(504, msg.arg1,
        			msg.arg2, msg.obj);
        	break;
        case 206:
            MessageCenter.getInstance().sendMessage(506, msg.arg1,
                    msg.arg2, msg.obj);
            break;
        case 207:
            MessageCenter.getInstance().sendMessage(507, msg.arg1,
                    msg.arg2, msg.obj);
            break;
        case 208:
            MessageCenter.getInstance().sendMessage(508, msg.arg1,
                    msg.arg2, msg.obj);
            break;
        case 209:
            MessageCenter.getInstance().sendMessage(509, msg.arg1,
                    msg.arg2, msg.obj);
            break;
        case 211:
            MessageCenter.getInstance().sendMessage(511, msg.arg1,
                    msg.arg2, msg.obj);
            break;
        case 212:
        	// Message 212 is forwarded only with a String payload; any other payload is dropped.
        	if(msg.obj instanceof String)
        	{
        		MessageCenter.getInstance().sendMessage(512, msg.arg1,
        			msg.arg2, msg.obj);
        	}
        	break;
        case 213:
        	MessageCenter.getInstance().sendMessage(513, msg.arg1,
        			msg.arg2, msg.obj);
        	break;
        case 214:
        	MessageCenter.getInstance().sendMessage(514, msg.arg1,
        			msg.arg2, msg.obj);
        	break;
        case 215:
        	MessageCenter.getInstance().sendMessage(515, msg.arg1,
        			msg.arg2, msg.obj);
        	break;
        case 218:
        	MessageCenter.getInstance().sendMessage(518,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 219:
        	MessageCenter.getInstance().sendMessage(519,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 220:
        	MessageCenter.getInstance().sendMessage(520,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 222:
        	MessageCenter.getInstance().sendMessage(522,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 223:
        	MessageCenter.getInstance().sendMessage(523,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 226:
        	// The UI sees arg1 as 1 when likes are turned off and 0 when they are on; the incoming
        	// arg1 is not passed on.
        	if(!likesEnabled)
        	{
        		MessageCenter.getInstance().sendMessage(530, 1, msg.arg2, msg.obj);
        	}
        	else
        	{
        		MessageCenter.getInstance().sendMessage(530, 0, msg.arg2, msg.obj);
        	}
        	break;
        case 229:
        {
	        if(msg.obj instanceof ShareAuth)
	        {
		        ShareAuth shareAuth = (ShareAuth)msg.obj;
		        // The toast reports whether the app home URL reached the clipboard. A payload that
		        // is not a ShareAuth counts as a failure.
		        if(copyToClipboard(shareAuth.homeUrl))
		        {
		        	ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296305);
		        }
		        else
		        {
		        	ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296304);
		        }
	        }
	        else
	        {
	        	ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296304);
	        }
        }
        	break;
        case 230:
        	MessageCenter.getInstance().sendMessage(541,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 231:
        	MessageCenter.getInstance().sendMessage(542,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 232:
        	MessageCenter.getInstance().sendMessage(543,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 233:
        	Logger.logInfo(TAG, "registerUser AT_GET_SINA_USER_INFO");
        	// An arg1 of 0 means the Sina user info arrived, and the account is then registered
        	// with the saved Sina token, uid, name and sex; any other value only shows a failure
        	// toast.
        	if(msg.arg1 == 0)
        	{
        		ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296372);
        		
        		TaskLauncher.registerUser(SinaUserPrefs.getAccessToken(), String.valueOf(SinaUserPrefs.getUid()),"SINA",SinaUserPrefs.getName(),SinaUserPrefs.getSex());
        	}
        	else
        	{
        		ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296346);
        	}
        	break;
        case 234:
        	Logger.logInfo(TAG, "bwcore ATCommon.AT_GET_QQ_USER_INFO");
        	if(msg.arg1 == 0)
        	{
        		ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296372);
        		// Same as the Sina case, with the saved QQ token, user ID, nickname and sex and
        		// the "QQ" type.
        		TaskLauncher.registerUser(QqPreferences.getAccessToken(), QqPreferences.getUserId(), "QQ", QqPreferences.getNickname(),QqPreferences.getSex());
        	}
        	else
        	{
        		ToastUtil.showToastRes(ResUtil.getAppContext(), 2131296345);
        	}
        	break;
        case 235:
        	Logger.logInfo(TAG, "bwcore ATCommon.AT_USER_REGISTER");
        	// From here the codes are not raised by 300: 235 becomes 551, 241 becomes 558, 243
        	// becomes 560 and 244 becomes 577.
        	MessageCenter.getInstance().sendMessage(551,
        			msg.arg1, msg.arg2, msg.obj);
        	
        	break;
        case 236:
        	MessageCenter.getInstance().sendMessage(552,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 238:
        	MessageCenter.getInstance().sendMessage(554,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 239:
        	MessageCenter.getInstance().sendMessage(555,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 240:
        	MessageCenter.getInstance().sendMessage(556,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 241:
        	MessageCenter.getInstance().sendMessage(558,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 243:
        	MessageCenter.getInstance().sendMessage(560,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        case 244:
        	MessageCenter.getInstance().sendMessage(577,
        			msg.arg1, msg.arg2, msg.obj);
        	break;
        default:
            break;
        }
    }
    
    public void initialize()
    {

        // The caches must be set before any count or load, as those methods read dataStore without
        // a null check.
        this.imageCache = BitmapCache.getInstance();
        this.dataStore = DataCache.getInstance();
        
  		IntentFilter filter = new IntentFilter();
  		filter.addAction("com.torvivia.qms.fm.refresh.musiccover");
  		filter.addAction("com.aiting.music.player");
  		filter.addAction("com.aiting.music.play.next.music");
  		filter.addAction("com.aiting.music.player.not.net.connection");

  		// Registered on the application context, so the receiver stays active for the whole
  		// process; release does not unregister it.
  		ResUtil.getAppContext().registerReceiver(playbackReceiver, filter);

  		SQLiteSimple inSQLiteSimple = new SQLiteSimple(ResUtil.getAppContext());
  		// The favorite database update flag is only cleared here; it changes nothing else in this
  		// method.
  		if(AppPrefs.isFavoriteDBUpdate())
  		{
  			AppPrefs.setFavoriteDBUpdate(false);
  		}
  		// Creates the tables for favorites, comments, likes and user works, which the DAO calls in
  		// this class read.
  		inSQLiteSimple.create(FavoriteInfo.class, Comment.class, StoryLike.class, TaStoryInfo.class);
  		
  		// Cached comments are cleared on every start.
  		StoryCommentSQLiteDAO.deleteAll();
  		
  		// Calls deleteFilesNotIn on the buffer directory with a null list.
  		FileUtil.deleteFilesNotIn(FileUtil.bufferDir, (List) null);
    }

    public void release() {
    }

    /**
     * The first call builds the instance, and building it runs initialize.
     */
    public static PlaybackCore getInstance() {
        if (instance == null) {
            instance = new PlaybackCore();
        }
        return instance;
    }

    private PlaybackCore() {
        // Running initialize here means the caches are set before getInstance returns.
        initialize();
    }

	public int getStoredIndex() {
		return storedIndex;
	}

	/**
	 * Sets the stored index.
	 */
	public void setStoredIndex(int index) {
		this.storedIndex = index;
	}
	
	/**
	 * Sets the playback paused flag.
	 */
	public void setPaused(boolean flag) {
		paused = flag;
	}
	
	/**
	 * Loads and sets the image of the specified image view.
	 * 
	 * @param view The image view.
	 * @param url The specified URL.
	 */
	public void loadImage(ImageView view, String url) {
		// The URL is resolved through BitmapUtil first, so callers may pass the raw value.
		url = BitmapUtil.resolveImageUrl(url);
		getInstance().imageCache.loadBitmap(url, view);
	}
	
    public void loadImageWithCallback(ImageView view, String url, LoadCallback callback) {
    	url = BitmapUtil.resolveImageUrl(url);
    	// When the cache returns null, the view gets the fallback image at once and the URL is
    	// logged; a non-null result is left to the callback.
    	if (getInstance().imageCache.loadBitmapWithCallback(url, view, callback) == null) {
			ResUtil.setImageRes(view, 2130837711);
    		Logger.logWarning(TAG, "handleImg " + url);
    	}
    }
    
    public void loadImageDefault(ImageView view, String url) {
    	// Same as loadImageWithCallback, with no callback.
    	loadImageWithCallback(view, url, null);
    }
    
    /**
     * 通过歌曲ID找到收藏的歌曲信息
     * @param inStoryId 歌曲id
     */
    public FavoriteInfo findFavoriteByStoryId(int inStoryId)
    {
    	// Returns null when favoriteList or its replies are missing or when no entry matches.
    	FavoriteInfo inResult = null;
    	
    	if(this.favoriteList == null)
    	{
    		return null;
    	}

        if(this.favoriteList.replies == null)
        {
        	return null;
        }

        int inCount = this.favoriteList.replies.size();
        FavoriteInfo inFavoriteInfo = null;

        // Linear scan that skips items that are not FavoriteInfo; when the same story appears
        // twice, the first entry wins.
        for(int i = 0; i < inCount; i++) {
        	
            Item inItem = (Item)this.favoriteList.replies.get(i);
            if(inItem instanceof FavoriteInfo)
            {
            	inFavoriteInfo = (FavoriteInfo)inItem;
            	if(inFavoriteInfo.storyId == inStoryId)
            	{
            		inResult = inFavoriteInfo;
            		break;
            	}
            }
        }
    	
    	return inResult;
    }
    
    /**
     * 判断故事是否被收藏了
     */
    public boolean isFavorite(int inStoryId)
    {
    	// Gives the same answer as findFavoriteByStoryId(inStoryId) != null, using the same scan.
    	boolean inResult = false;
    	
    	if(this.favoriteList == null)
    	{
    		return false;
    	}
    	
        if(this.favoriteList.replies == null)
        {
        	return false;
        }

        int inCount = this.favoriteList.replies.size();
        FavoriteInfo inFavoriteInfo = null;

        for(int i = 0; i < inCount; i++) {
        	
            Item inItem = (Item)this.favoriteList.replies.get(i);
            if(inItem instanceof FavoriteInfo)
            {
            	inFavoriteInfo = (FavoriteInfo)inItem;
            	if(inFavoriteInfo.storyId == inStoryId)
            	{
            		inResult = true;
            		break;
            	}
            }
        }
    	
    	return inResult;
    }
    
    /**
     * 更新收藏的歌曲下载状态
     */
    public void setFavoriteDownState(int inStoryId,int inState)
    {
    	// Changes only the in-memory entry; the SQLite favorites are not updated here.
    	if(this.favoriteList == null)
    	{
    		return;
    	}

        if(this.favoriteList.replies == null)
        {
        	return;
        }

        int inCount = this.favoriteList.replies.size();
        FavoriteInfo inFavoriteInfo = null;

        for(int i = 0; i < inCount; i++) {
        	
            Item inItem = (Item)this.favoriteList.replies.get(i);
            if(inItem instanceof FavoriteInfo)
            {
            	inFavoriteInfo = (FavoriteInfo)inItem;
            	if(inFavoriteInfo.storyId == inStoryId)
            	{
            		// Only the first matching entry is updated, and an unknown story ID changes
            		// nothing.
            		inFavoriteInfo.downState = inState;
            		break;
            	}
            }
        }
    }
}
