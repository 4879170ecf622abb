package org.pelrirel.android.v6.authentication.data;

import java.io.Serializable;

/**
 * A user as a sign-in partner (or the game's own login) knows him. It is sent to the server as the
 * "userData" parameter of the partner login and registration requests, so its field names are the
 * JSON names the server reads.
 */
public class UserData implements Serializable {
	private String playerId;
	private String username;
	private String playerName;
	private String registeredUserName;
	private String password;
	private String name;
	private String firstName;
	private String lastName;
	private String email;
	private String gender;
	private String language;
	private String link;
	private String avatarUrl;
	private String avatarUrlBig;
	private String token;
	private int isGuest;
	private int accepted;

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setRegisteredUserName(String registeredUserName) {
		this.registeredUserName = registeredUserName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrlBig() {
		return avatarUrlBig;
	}

	public void setAvatarUrlBig(String avatarUrlBig) {
		this.avatarUrlBig = avatarUrlBig;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setIsGuest(int isGuest) {
		this.isGuest = isGuest;
	}

	public void setAccepted(int accepted) {
		this.accepted = accepted;
	}
}
