/*
 * The four facings that FourWayEntity maps to its four sprites.
 */
package game;

enum EntityDirection {
	Left, 
	Up,
	Right,
	Down;
}
