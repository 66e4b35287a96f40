package com.bx.food.bean;

/** The same reply as ClassA (a list of categories), under the name its endpoint uses. */
public class classBbb extends ClassA {
}
