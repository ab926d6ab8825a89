/*
 * Serializable chat message with text content, a last-login time and an attached UserDo, tagged as
 * chat type 1 by its constructor.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class ChatTextDo extends ChatType implements Serializable{
	
    private static final long serialVersionUID = 1L;
    String content;
    long lastLogin;
    UserDo userDo;
    
    
	public ChatTextDo() {
		super();
		// Sets the chatType field inherited from ChatType to 1 for every instance.
		chatType=1;
	}
	

	public UserDo getUserDo() {
		return userDo;
	}


	public void setUserDo(UserDo userDo) {
		this.userDo = userDo;
	}


	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}


	public long getLastLogin() {
		return lastLogin;
	}


	public void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}


}
