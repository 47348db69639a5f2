package com.melnofen.shared.util;

import java.util.HashSet;

/**
 * A set, as HappyVector is a list, for the response beans (the days of a month that have events).
 */
public class HappySet<T> extends HashSet<T>
{
}
