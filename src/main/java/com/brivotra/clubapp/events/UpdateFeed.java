/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.brivotra.clubapp.events;

public class UpdateFeed {
}
