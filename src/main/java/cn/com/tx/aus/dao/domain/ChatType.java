/*
 * Serializable holder of a single integer chat type value.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class ChatType implements Serializable {
	int chatType;
}
