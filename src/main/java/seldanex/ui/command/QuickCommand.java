/*
 * A plain bean holding a quick command's name, command text and numeric id.
 */
package seldanex.ui.command;

import java.util.Random;

public class QuickCommand {
 
	
	
	static	Random random = new Random() ;
	 
	
	String command ;
	/**
	 * Each new instance draws its starting id from the shared static Random, and setId can replace
	 * it.
	 */
	int id =   Math.abs(random.nextInt()) ;
	String name ;
 
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
