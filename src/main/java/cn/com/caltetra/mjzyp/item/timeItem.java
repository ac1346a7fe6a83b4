/*
 * Empty class that declares no fields or methods.
 */
package cn.com.caltetra.mjzyp.item;

public class timeItem {
}
