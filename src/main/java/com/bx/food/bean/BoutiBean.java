package com.bx.food.bean;

/** The same reply as ClassB (a list of goods), under the name its endpoint uses. */
public class BoutiBean extends ClassB {
}
