/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.elvitec.pat.mmanager.ui.event;

public class RefreshDataEvent2 {
}
