/*
 * Shop kinds; a right-click on the sign opens a different menu for each.
 */
package me.selvarix.playershop.enums;

public enum ShopType {
    BASIC, ENHANCED
}
