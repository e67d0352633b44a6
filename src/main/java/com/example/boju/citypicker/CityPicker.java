package com.example.boju.citypicker;

/**
 * City picker of the profile screen. MyInformationActivity only declares a field of this type and
 * never uses it, so the class has no members.
 */
public class CityPicker {
}
