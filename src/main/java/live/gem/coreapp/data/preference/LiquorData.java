/*
 * Supplies fixed lists of drink category labels; each call builds a new ArrayList, so a caller may
 * change its copy without affecting later calls.
 */
package live.gem.coreapp.data.preference;

import java.util.ArrayList;
import java.util.List;

public class LiquorData {

	/**
	 * Holds the same thirteen categories as getLiquor, plus Food and Beverages at the front and
	 * Packages between Gin and Red Wine, for sixteen entries.
	 */
	public static List<String> getLiquorForMenu(){
		List<String> list = new ArrayList<>();

		list.add("Food");
		list.add("Beverages");
		list.add("Beer");
		list.add("Bourbon");
		list.add("Brandy");
		list.add("Champagne");
		list.add("Cocktail");
		list.add("Cognac");
		list.add("Gin");
		list.add("Packages");
		list.add("Red Wine");
		list.add("Rum");
		list.add("Tequila");
		list.add("Vodka");
		list.add("Whiskey");
		list.add("White Wine");

		return list;
	}
	public static List<String> getLiquor(){
		List<String> list = new ArrayList<>();

		list.add("Beer");
		list.add("Bourbon");
		list.add("Brandy");
		list.add("Champagne");
		list.add("Cocktail");
		list.add("Cognac");
		list.add("Gin");
		list.add("Red Wine");
		list.add("Rum");
		list.add("Tequila");
		list.add("Vodka");
		list.add("Whiskey");
		list.add("White Wine");

		return list;
	}
}
