/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.lormero.apphu.bean;

public class Setting {
}
