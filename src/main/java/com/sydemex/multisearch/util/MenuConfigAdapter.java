/*
 * Builds the default navigation menu as a fresh ArrayList of eighteen Menu entries, each given an
 * id, a drawable resource and two label strings. Ids run 1 to 18, and the list keeps that order,
 * from gesture search through the search categories to the rate and share entries. Because every
 * call creates new objects, a caller can change the returned list without affecting later calls.
 */
package com.sydemex.multisearch.util;

import com.sydemex.multisearch.free.R;
import com.sydemex.multisearch.model.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuConfigAdapter {

    /**
     * Entries are added in id order, so each menu's index in the list equals its id minus one; for
     * example, "News" with id 6 sits at index 5.
     */
    public static List<Menu> getMenuDefault() {
        Menu menu1 = new Menu(1, R.drawable.gesture, "Gesture Search", "Gesture Search");
        Menu menu2 = new Menu(2, R.drawable.web_search, "General Search", "General Search");
        Menu menu3 = new Menu(3, R.drawable.image_search, "Image Search", "Image Search");
        Menu menu4 = new Menu(4, R.drawable.people, "People", "People");
        Menu menu5 = new Menu(5, R.drawable.reviews, "Reviews", "Reviews");
        Menu menu6 = new Menu(6, R.drawable.news, "News", "News");
        Menu menu7 = new Menu(7, R.drawable.finance, "Finance", "Finance");
        Menu menu8 = new Menu(8, R.drawable.dictionary, "Dictionary", "Dictionary");
        Menu menu9 = new Menu(9, R.drawable.code, "Code", "Code");
        Menu menu10 = new Menu(10, R.drawable.travel, "Travel", "Travel");
        Menu menu11 = new Menu(11, R.drawable.qa, "Question & Answers", "Question & Answers");
        Menu menu12 = new Menu(12, R.drawable.shopping, "Shopping", "Shopping");
        Menu menu13 = new Menu(13, R.drawable.russia, "Russian Search", "Russian Search ");
        Menu menu14 = new Menu(14, R.drawable.china, "Chinese Search", "Chinese Search ");
        Menu menu15 = new Menu(15, R.drawable.japan, "Japanese Search", "Japanese Search");
        Menu menu16 = new Menu(16, R.drawable.south_korea, "Korean Search", "Korean Search");
        Menu menu17 = new Menu(17, R.drawable.star, "Rate App", "Rate App");
        Menu menu18 = new Menu(18, R.drawable.ic_menu_share, "Share App", "Share App");

        // The list type is inferred from the declaration, so it holds only Menu objects and grows
        // as the eighteen adds run.
        List<Menu> listMenu = new ArrayList<>();
        listMenu.add(menu1);
        listMenu.add(menu2);
        listMenu.add(menu3);
        listMenu.add(menu4);
        listMenu.add(menu5);
        listMenu.add(menu6);
        listMenu.add(menu7);
        listMenu.add(menu8);
        listMenu.add(menu9);
        listMenu.add(menu10);
        listMenu.add(menu11);
        listMenu.add(menu12);
        listMenu.add(menu13);
        listMenu.add(menu14);
        listMenu.add(menu15);
        listMenu.add(menu16);
        listMenu.add(menu17);
        listMenu.add(menu18);

        return listMenu;
    }
}
