package com.valvalio.tcm.user.common.cache.message;

import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.cache.UserCache;

import android.database.DatabaseUtils;

import java.util.Collection;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.utils.ClassUtils;

/**
 * Persists messages and the local sessions that group them. A session is keyed by self id,
 * opposite id, principal id and session type.
 */
public class LocalMessageOperater {
	
	public static void saveMessage(Message message){
		if(message != null){
			String oppositeId;
			// The opposite party is the receiver when the current user sent the message, and the
			// sender otherwise.
			if(message.getSenderId().equals(UserCache.getMyUserId())){
				oppositeId = message.getReceiverId();
			}else{
				oppositeId = message.getSenderId();
			}
			// This lookup key must match what inflateSessionObject writes. If it does not, every
			// message creates a new session.
			LocalSession localSession = getSession(UserCache.getMyUserId(), oppositeId, message.getPrincipalId(), msgType2LocalSessionType(message.getMessageType()));
			if(localSession == null){
				localSession = new LocalSession();
				inflateSessionObject(localSession, message);
				// The session must have its generated sessionId after this call, because the
				// message is linked to it just below.
				saveSession(localSession);
			}else{
				inflateSessionObject(localSession, message);
				updateSession(localSession);
			}
			message.setLocalSessionId(localSession.getSessionId());
			MyApplication.dbUtil.save(message);
		}
	}
	
	public static void saveMessages(Collection<Message> messages){
		if(messages != null && !messages.isEmpty()){
			// All messages go in one transaction, together with the session lookups and writes
			// each saveMessage does.
			MyApplication.dbUtil.beginTransaction();
			for(Message msg : messages){
				saveMessage(msg);
			}
			MyApplication.dbUtil.setTransactionSuccessful();
			MyApplication.dbUtil.endTransaction();
		}
	}
	
	private static void inflateSessionObject(LocalSession session, Message message){
		if(session != null && message != null){
			// Both times are overwritten by every message, so createTime ends up holding the
			// latest send time.
			session.setCreateTime(message.getSendTime());
			session.setLastModifyTime(message.getSendTime());
			session.setLastReferSessionId(message.getSessionId());
			session.setLastMsgId(message.getId());
			session.setSelfName(UserCache.getMyUserName());
			session.setSessionType(msgType2LocalSessionType(message.getMessageType()));
			// A null principal keeps whatever principal the session already had.
			if(message.getPrincipalId() != null){
				session.setPrincipalId(message.getPrincipalId());
				session.setPrincipalName(message.getPrincipalName());
			}
			if(message.getSenderId().equals(UserCache.getMyUserId())){
				session.setLastSendMsgId(message.getId());
				session.setOppositeId(message.getReceiverId());
				session.setOppositeName(message.getReceiverName());
				session.setSelfId(message.getSenderId());
			}else{
				session.setLastReceiveMsgId(message.getId());
				session.setOppositeId(message.getSenderId());
				session.setOppositeName(message.getSender());
				session.setSelfId(message.getReceiverId());
			}

		}
	}

	public static void updateMessage(Message message) {
		if(message != null && message.getId() != null){
			MyApplication.dbUtil.update(message, "id="+message.getId());
		}
	}
	
	public static Message getMessage(long messageId) {
		List<Message> msgs = MyApplication.dbUtil.findAllByWhere(Message.class, "id="+messageId);
		return msgs != null && !msgs.isEmpty() ? msgs.get(0) : null;
	}

	public static List<Message> getMessagesByLocalSession(long localSessionId) {
		// Sorted by sendTime ascending, so the oldest message comes first.
		return MyApplication.dbUtil.findAllByWhere(Message.class, "localSessionId="+localSessionId, "sendTime");
	}

	public static List<Message> getMessagesByRemoteSession(String remoteSessionId) {
		return MyApplication.dbUtil.findAllByWhere(Message.class, "sessionId="+quote(remoteSessionId), "sendTime");
	}

	public static int getMyUnreadCount() {
		// Counts unread messages addressed to the current user. The count is read through the
		// alias a.
		DbModel dm = MyApplication.dbUtil.findDbModelBySQL("select count(1) a from "+FinalDb.getTableName(Message.class)+" where receiverId="+quote(UserCache.getMyUserId())+" AND readed=0");
		return dm != null ? dm.getInt("a") : 0;
	}
	
	public static int getMyConsultUnreadCount() {
		// Consult messages are the ones that carry a remote sessionId. Notifications have none, as
		// the next method shows.
		DbModel dm = MyApplication.dbUtil.findDbModelBySQL("select count(1) a from "+FinalDb.getTableName(Message.class)+" where receiverId="+quote(UserCache.getMyUserId())+" AND readed=0 AND sessionId is not null");
		return dm != null ? dm.getInt("a") : 0;
	}

	public static int getMyNotifyUnreadCount() {
		DbModel dm = MyApplication.dbUtil.findDbModelBySQL("select count(1) a from "+FinalDb.getTableName(Message.class)+" where receiverId="+quote(UserCache.getMyUserId())+" AND readed=0 AND sessionId is null");
		return dm != null ? dm.getInt("a") : 0;
	}
	
	public static int getUnreadCount(String remoteSessionId) {
		DbModel dm = MyApplication.dbUtil.findDbModelBySQL("select count(1) a from "+FinalDb.getTableName(Message.class)+" where receiverId="+quote(UserCache.getMyUserId())+" AND readed=0 AND sessionId="+quote(remoteSessionId));
		return dm != null ? dm.getInt("a") : 0;
	}
	
	public static int getUnreadCount(long localSessionId) {
		// This count has no receiverId filter, unlike the others.
		DbModel dm = MyApplication.dbUtil.findDbModelBySQL("select count(1) a from "+FinalDb.getTableName(Message.class)+" where localSessionId="+localSessionId+" AND readed=0");
		return dm != null ? dm.getInt("a") : 0;
	}
	
	public static void setMessageReaded(long localSessionId){
		// Marks every message in the session as read, in both directions.
		MyApplication.dbUtil.executeSql("update "+FinalDb.getTableName(Message.class)+" set readed=1 where localSessionId="+localSessionId);
	}
	
	public static void setMessageReadedByRemoteSession(String remoteSessionId){
		MyApplication.dbUtil.executeSql("update "+FinalDb.getTableName(Message.class)+" set readed=1 where sessionId="+quote(remoteSessionId));
	}
	
	public static List<LocalSession> getMyLocalSessions() {
		// Newest activity first.
		List<LocalSession> sessions = MyApplication.dbUtil.findAllByWhere(LocalSession.class, "selfId="+quote(UserCache.getMyUserId()), "lastModifyTime DESC");
		return sessions;
	}

	public static LocalSession getSession(String selfId, String oppositeId, String principalId, int sessionType) {
		String condition = "selfId="+quote(selfId)+" AND oppositeId="+quote(oppositeId)+" AND sessionType="+sessionType;
		// SQL "=" never matches NULL, so a missing principal needs the explicit "is null" test.
		if(principalId != null){
			condition += " AND principalId="+quote(principalId);
		}else{
			condition += " AND principalId is null";
		}
		List<LocalSession> sessions = MyApplication.dbUtil.findAllByWhere(LocalSession.class, condition);
		return sessions != null && !sessions.isEmpty() ? sessions.get(0) : null;
	}

	public static LocalSession getSession(String lastReferSessionId) {
		// Returns only the first row when several sessions share this remote id.
		List<LocalSession> sessions = MyApplication.dbUtil.findAllByWhere(LocalSession.class, "lastReferSessionId="+quote(lastReferSessionId));
		return sessions != null && !sessions.isEmpty() ? sessions.get(0) : null;
	}
	
	/**
	 * index is 1-based. For example, size 20 and index 3 give limit 20 offset 40. Only sessions of
	 * type 0 are included. When two messages share the latest sendTime, the session can appear
	 * twice.
	 */
	public static List<DbModel> getNotificationSessions(int size, int index) {
		// latest message of each local session
		String findLastTimeSQL = "(select * from "+ClassUtils.getTableName(Message.class)+" tab "
				+ " where not exists("
				+ "select 1 from "+ClassUtils.getTableName(Message.class)+" tb "
						+ "where localSessionId=tab.localSessionId and sendTime>tab.sendTime))";
		String findSQl = "select a.sessionId as \"a.sessionId\",a.*,b.* from "+ClassUtils.getTableName(LocalSession.class)+" a"
				+ ","+findLastTimeSQL+" b "
						+ "where a.sessionId=b.localSessionId AND a.selfId="+quote(UserCache.getMyUserId())+" and a.sessionType=0 "
								+ "order by a.lastModifyTime desc limit "+size+" offset "+(index-1)*size;
		List<DbModel> sessions = MyApplication.dbUtil.findDbModelListBySQL(findSQl);
		return sessions;
	}

	public static LocalSession getSession(long sessionId) {
		List<LocalSession> sessions = MyApplication.dbUtil.findAllByWhere(LocalSession.class, "sessionId="+sessionId);
		return sessions != null && !sessions.isEmpty() ? sessions.get(0) : null;
	}

	public static void saveSession(LocalSession localSession) {
		if(localSession != null){
			MyApplication.dbUtil.saveBindId(localSession);
		}
	}
	
	public static void updateSession(LocalSession localSession){
		if(localSession != null){
			MyApplication.dbUtil.update(localSession);
		}
	}
	
	public static void setReaded(final Message msg){
		// Already-read messages cause no write. The in-memory flag changes at once, and the
		// database update runs in the background.
		if(!msg.isReaded()){
			msg.setReaded(true);
			SimpleTaskUtil.postTask(new SimpleTaskUtil.BackTask<Object>() {

				@Override
				public Object run() {
					MyApplication.dbUtil.update(msg, "id="+msg.getId());
					return null;
				}
				
			}, null);
		}
	}
	
	public static int msgType2LocalSessionType(String msgType){
		// "1" and "2" map to type 1. Every other value, including null, maps to 0.
		return "1".equals(msgType) || "2".equals(msgType) ? 1 : 0;
	}
	
	private static String quote(String value){
		// String.valueOf turns null into the text "null", so a null id matches 'null' rather than
		// SQL NULL. sqlEscapeString adds the surrounding quotes and doubles any inner quotes.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
