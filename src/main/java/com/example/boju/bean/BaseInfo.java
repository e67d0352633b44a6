/*
 * Base for selectable items; it holds only a chosen flag, which is false until setChoosed changes
 * it.
 */
package com.example.boju.bean;

/*
*基类选择框
*/
public class BaseInfo {

	protected boolean isChoosed;

	public BaseInfo(){

	}

	public BaseInfo(String id, String name){

	}

	public boolean isChoosed() {
	    return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
	    this.isChoosed = isChoosed;
	}
}
