/*
 * Process-wide mutable flags and the selected sub-menu list, shared through static fields and lost
 * when the process ends.
 */
package com.ixdedex.kfupm.restaurant.models;

import java.util.ArrayList;
import java.util.List;

public class GlobalData
{
    public static Boolean IsLogin = true;
    public static Boolean IsArabic = false;
    public static String updated = "0";
    public static List<subMenuModel> SelectedmenuList = new ArrayList<>();
}
