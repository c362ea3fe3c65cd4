/*
 * Logged-in user data. UIApplication builds it from stored preferences and treats id 0 as no user.
 */
package net.dravator.temp.bean;

/** 用户 */
public class UserModel {
	private int id, level;
	private String userName, email, phone;

	public UserModel(int id, String userName, String email, String phone, int level) {
		this.id = id;
		this.userName = userName;
		this.email = email;
		this.phone = phone;
		this.level = level;
	}

	public int getId() { return id; }
	public int getLevel() { return level; }
	public String getUserName() { return userName; }
	public String getEmail() { return email; }
	public String getPhone() { return phone; }
}
