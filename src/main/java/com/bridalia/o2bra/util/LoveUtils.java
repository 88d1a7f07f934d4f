/*
 * Sends like, unlike, follow and unfollow requests through the Operator it is given, filling the
 * user id and, for follows, the header from PreferencesUtil. Each method builds a parameter map,
 * calls operator.operator with an anonymous OperatorCallback, and turns the reply into one call on
 * the caller's AddreCallBack. The first element of a successful reply is read as JSON; each
 * request kind has its own success test, and any other reply, a parse error, error() or failed()
 * becomes failure(). One shared instance is handed out by getInstance.
 */
package com.bridalia.o2bra.util;

import android.content.Context;

import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoveUtils {
	
	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static LoveUtils single=null;
	
	/**
	 * Each request method overwrites this field, but its callback uses the listener captured from
	 * that call, so a later request cannot redirect an earlier reply.
	 */
	AddreCallBack cb;

	private LoveUtils() {}

    //静态工厂方法 
    public static LoveUtils getInstance() {    
         if (single == null) {      
          single = new LoveUtils();     
         }    
        return single; 
        }

	/**
	 * 添加评论点赞
	 * @param commentId 评论id
	 */
	public void addLiked(String commentId, Context context, Operator operator,AddreCallBack cb){
		Map<String, String> request = new HashMap<String, String>();
		request.put("type", "comment");
		request.put("type_id", commentId);
		// "0" is sent when no user id is saved.
		request.put("user_id",PreferencesUtil.getUserId(context)+"");
		this.cb=cb;
		operator.operator("/likes/",request, null,null, 1, new OperatorCallback(){

			@Override
			public void success(List<?> list) {
				// Reports success only when "success" is present, not null and true. Example:
				// {"success":true} calls success(); {"success":false}, {} or text that does not
				// parse call failure().
				String string = list.get(0).toString();
				try {
					JSONObject jsonO=new JSONObject(string);
					if(!jsonO.isNull("success")){
						if(jsonO.getBoolean("success")){
							if(cb!=null){
								cb.success();
							}
						}else{
							if(cb!=null){
								cb.failure();
							}
						}
					}else{
						if(cb!=null){
							cb.failure();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(cb!=null){
						cb.failure();
					}
				}
			}
			
			@Override
			public void error() {
				if(cb!=null){
					cb.failure();
				}
			}

			@Override
			public void failed() {
				if(cb!=null){
					cb.failure();
				}
			}
		});
	}
	
	/**
	 * 取消评论点赞
	 * @param commentId 评论id
	 */
	public void deleteLiked(String commentId, Context context, Operator operator,AddreCallBack cb){
		Map<String, String> request = new HashMap<String, String>();
		request.put("type", "comment");
		// Removal is signalled by the "_method" field set to DELETE, while "type" and "type_id"
		// name the comment, as in addLiked.
		request.put("_method", "DELETE");
		request.put("type_id", commentId);
		request.put("user_id",PreferencesUtil.getUserId(context)+"");
		this.cb=cb;
		operator.operator("/likes/1",request, null,null, 1, new OperatorCallback(){

			@Override
			public void success(List<?> list) {
				String string = list.get(0).toString();
				try {
					JSONObject jsonO=new JSONObject(string);
					if(!jsonO.isNull("success")){
						if(jsonO.getBoolean("success")){
							if(cb!=null){
								cb.success();
							}
						}else{
							if(cb!=null){
								cb.failure();
							}
						}
					}else{
						if(cb!=null){
							cb.failure();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(cb!=null){
						cb.failure();
					}
				}
			}
			
			@Override
			public void error() {
				if(cb!=null){
					cb.failure();
				}
			}

			@Override
			public void failed() {
				if(cb!=null){
					cb.failure();
				}
			}
		});
	}
	
	/**
	 * 添加关注
	 * @param id 被关注对象的id
	 * @param type 请求参数名，也用于检查返回的follow对象
	 */
	public void addLove(String id, Context context, Operator operator,String type,AddreCallBack cb){
		Map<String, String> request = new HashMap<String, String>();
		// type is both the parameter name sent with the id and the key looked for in the reply.
		// Example: type "shop_id" sends {"shop_id":id,"user_id":...} and succeeds when the reply
		// holds {"follow":{"shop_id":...}}.
		request.put(type, id);
		request.put("user_id",PreferencesUtil.getUserId(context)+"");
		this.cb=cb;
		operator.operator("/follows/",request, null,PreferencesUtil.getHeader(context), 1, new OperatorCallback(){

			@Override
			public void success(List<?> list) {
				String string = list.get(0).toString();
				try {
					// Reads "follow" as text and parses it again as an object; a reply without
					// "follow" throws and ends in failure().
					String data = new JSONObject(string).getString("follow");
					JSONObject jsonObject = new JSONObject(data);
					if(!jsonObject.isNull(type)){
						if(cb!=null){
							cb.success();
						}
					}else{
						if(cb!=null){
							cb.failure();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(cb!=null){
						cb.failure();
					}
				}
			}
			
			@Override
			public void error() {
				if(cb!=null){
					cb.failure();
				}
			}

			@Override
			public void failed() {
				if(cb!=null){
					cb.failure();
				}
			}
		});
	}

	/**
	 * 取消关注
	 * @param commentId 被关注对象的id
	 * @param type 被关注对象的类型
	 */
	public void deleteData(final String commentId, Context context, Operator operator,
			AddreCallBack cartUpdateCallback,String type) {
		this.cb=cartUpdateCallback;
		final AddreCallBack cb=cartUpdateCallback;
		Map<String, String> map = new HashMap<String, String>();
		map.put("type",type);
		map.put("type_id", commentId);
		map.put("user_id", PreferencesUtil.getUserId(context)+"");
		// Like the other methods, this callback uses the listener passed to this call, held in a
		// local copy named cb because the parameter has a different name.
		operator.operator("/follows/delete", map, null,PreferencesUtil.getHeader(context),1,new OperatorCallback() {
			
			@Override
			public void success(List<?> list) {
				String string = list.get(0).toString();
				try {					
					JSONObject jsonObject = new JSONObject(string);
					String message = jsonObject.getString("message");
					// Success needs the "message" text to equal this exact string; any other
					// message, or no message key, calls failure().
					if("成功".equals(message)){
						if(cb!=null){
							cb.success();
						}
					}else{
						if(cb!=null){
							cb.failure();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(cb!=null){
						cb.failure();
					}
				}
			}
			
			@Override
			public void error() {
				if(cb!=null){
					cb.failure();
				}
			}
			
			@Override
			public void failed() {
				if(cb!=null){
					cb.failure();
				}
			}
		});
	}

	/**
	 * Receives the result of one request; along each path of a callback in this class, at most one
	 * of the two methods is called, and none is called when null was passed.
	 */
	public interface AddreCallBack {

		void failure();

		void success();
	}

}
