/*
 * Pairs a body's box id with its collision group: 1 sheep, 2 grass or 3 obstacle in
 * BoxObjectManager.
 */
package com.net.flowerTowel;

public class BoxUserData {
	
	int boxId;
	int collisionGroup;//sheep, grass, obstacle
	
	public BoxUserData(int boxid, int collisiongroup){
		Set(boxid, collisiongroup);
	}
	public void Set(int boxid, int collisiongroup){
		boxId=boxid;
		collisionGroup=collisiongroup;
	}
	public int GetBoxId(){
		return boxId;
	}
	public int GetCollisionGroup(){
		return collisionGroup;
	}
}
