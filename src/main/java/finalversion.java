/*
 * Runs a Processing sketch in which a hero walks a tile maze built from a map image next to two
 * monsters, and the player must slay the monster matching a random adjective tied to a random
 * color. Each key press is one turn: the hero moves by arrow key, each monster steps or turns,
 * then slay checks whether space was pressed beside a monster. A hit writes the player's choice to
 * a numbered result file, and nextLevel loads the next map, picks a new color and adjective, and
 * resets positions. The nested entity classes share the sketch's maze, images, tile size and color
 * fields.
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class finalversion extends PApplet {
	
	//Game field
	int mySize=500;
	int instSize=100;
	int tileSize=20;
	int initialX=0;
	boolean playerAgree;
	float monsterRed; 
	float monsterGreen; 
	float monsterBlue; 
	/**
	 * nextLevel resets this, and draw shows the hooray image until 1500 ms after it.
	 */
	float levelStart = millis();
	//Monster,Hero
	Hero myHero = new Hero(1, 1, tileSize);
	/**
	 * These start tiles match the ones each class's nextLevel restores.
	 */
	Monster myMonster = new Monster(23, 23, tileSize);
	ColorMonster myColorMonster = new ColorMonster(21, 23, tileSize);
	/**
	 * goal puts the current adjective between these two parts.
	 */
	String[] instruction=new String[]{"you have to kill only the","monster. \n \nUse arrow keys to move, press 'spacebar' to use your sword"};
	String[] myColor = new String[13];
	String[] myAdjectiveList;
	int myNumberOfAdjectives;
	/**
	 * Red, green and blue of the color chosen by meaningfulColor, used as the fill of the color
	 * monster.
	 */
	int [] myRGB = new int[3];
	String myCurrentAdjective;
	int myCurrentColor;
	ArrayList playerColor=new ArrayList();

	//Others
	int nHero=1;
	PImage testmap;
	PImage wall;
	PImage hero1;
	PImage hero2;
	PImage hero3;
	PImage ground;
	PImage splash;
	PImage hooray;
	PFont myfont;
	Maze maze;
	/**
	 * Counts maps 1 to 6; zero means no map is loaded yet, so the first nextLevel opens map1.png.
	 */
	int nextMap=0;
	/**
	 * Number of results written so far, used to name each result file.
	 */
	int nResult=0;
	String currentMap;
	////////////////Application//////////////////

	public void setup() {
		size(mySize,mySize+instSize);
		smooth();
		wall = loadImage("wall.png");
		hero1= loadImage("hero1.png");
		hero2= loadImage("hero2.png");
		hero3= loadImage("hero3.png");
		ground= loadImage("ground.png");
		splash= loadImage("splash.png");
		hooray= loadImage("hooray.png");
		myfont = loadFont("CopperplateGothic-Bold.vlw");
		// The maze must exist before nextLevel, because nextLevel calls maze.load.
		maze=new Maze();
		nextLevel(); 
	}

	public void keyPressed(){   
		// Monsters move only here, so the game advances one turn per key press rather than per
		// frame.
		maze.update();
		myHero.update();
		myMonster.update();
		myColorMonster.update();
		// slay runs after the moves, so adjacency is tested on the new positions.
		slay();
	}

	public void draw() {
		// millis counts from sketch start, so the splash shows only during the first five seconds
		// of the run.
		if(millis()<5000){
			image(splash,0,0);
		}else if(millis()<levelStart+1500){
			image(hooray,0,0);
		}else{
			background(0);
			maze.drawMe();
			myHero.drawMe();
			myMonster.drawMe();
			myColorMonster.drawMe();
			goal();
		}
	}
	
	/**
	 * Picks an adjective from the current color's list; random(n) gives a float in [0, n) that
	 * parseInt truncates, e.g. n=3 and 2.7 gives index 2. meaningfulColor must run first to fill
	 * the list.
	 */
	public void instructions(){
		myCurrentAdjective=myAdjectiveList[PApplet.parseInt(random(myNumberOfAdjectives))];
	}
	
	public void goal(){
		String s=instruction[0]+" "+myCurrentAdjective+" "+instruction[1];
		fill(255);
		textFont(myfont,18);
		// The text wraps inside a box inset one tile from the top-left of the instruction band.
		text(s, tileSize,tileSize,mySize-tileSize,instSize-tileSize);
	}
	
	/**
	 * Fills the color names, then picks one at random and loads its RGB and adjective list; case
	 * numbers match the myColor indexes, so myColor[myCurrentColor] names the color whose values
	 * are loaded.
	 */
	public void meaningfulColor(){
		myColor[0] = "black";
		myColor[1] = "blue";
		myColor[2] = "brown";
		myColor[3] = "gold";
		myColor[4] = "green";
		myColor[5] = "grey";
		myColor[6] = "orange";
		myColor[7] = "red";
		myColor[8] = "violet";
		myColor[9] = "white";
		myColor[10] = "yellow";
		myColor[11] = "yellow (dingy)";
		myColor[12] = "yellow (brightest)";
		
		float  random = random(myColor.length);  
		println(random);
		// Truncation maps random(13), a float in [0, 13), to 0 through 12; e.g. 7.8 becomes 7,
		// red.
		this.myCurrentColor = PApplet.parseInt(random);
		println(myCurrentColor);
		switch(myCurrentColor){
		case 0 : //black
			myRGB[0] = 0;
			myRGB[1] = 0;
			myRGB[2] = 0;
			myNumberOfAdjectives = 10;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "deadly";
			myAdjectiveList[1] = "evil";
			myAdjectiveList[2] = "unbearable";
			myAdjectiveList[3] = "criminal";
			myAdjectiveList[4] = "sinister";
			myAdjectiveList[5] = "depressive";
			myAdjectiveList[6] = "hopeless";
			myAdjectiveList[7] = "authoritarian";
			myAdjectiveList[8] = "stylish";
			myAdjectiveList[9] = "mourning";
			break;
		case 1 : //blue
			myRGB[0] = 15;
			myRGB[1] = 18;
			myRGB[2] = 177;
			myNumberOfAdjectives = 10;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "cold";
			myAdjectiveList[1] = "peaceful";
			myAdjectiveList[2] = "depressive";
			myAdjectiveList[3] = "sad";
			myAdjectiveList[4] = "calm";
			myAdjectiveList[5] = "wise";
			myAdjectiveList[6] = "lonely";
			myAdjectiveList[7] = "solitary";
			myAdjectiveList[8] = "contemplative";
			myAdjectiveList[9] = "not hungry";
			break;
		case 2 : //brown
			myRGB[0] = 128;
			myRGB[1] = 59;
			myRGB[2] = 8;
			myNumberOfAdjectives = 3;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = " wooden";
			myAdjectiveList[1] = "comfortable";
			myAdjectiveList[2] = "earthy";
			break;
		case 3 : //gold
			myRGB[0] = 233;
			myRGB[1] = 198;
			myRGB[2] = 4;
			myNumberOfAdjectives = 3;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "valuable";
			myAdjectiveList[1] = "honorable";
			myAdjectiveList[2] = "loyal";
			break;
		case 4 : //green
			myRGB[0] = 20;
			myRGB[1] = 146;
			myRGB[2] = 17;
			myNumberOfAdjectives = 3;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "natural";
			myAdjectiveList[1] = "young";
			myAdjectiveList[2] = "fertile";
			break;
		case 5 : //grey
			myRGB[0] = 130;
			myRGB[1] = 130;
			myRGB[2] = 130;
			myNumberOfAdjectives = 1;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "neutral";
			break;
		case 6 : //orange
			myRGB[0] = 253;
			myRGB[1] = 176;
			myRGB[2] = 27;
			myNumberOfAdjectives = 3;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "vital";
			myAdjectiveList[1] = "strong";
			myAdjectiveList[2] = "endurable";
			break;
		case 7 : //red
			myRGB[0] = 255;
			myRGB[1] = 0;
			myRGB[2] = 0;
			myNumberOfAdjectives = 7;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "passionate";
			myAdjectiveList[1] = "excited";
			myAdjectiveList[2] = "hungry";
			myAdjectiveList[3] = "hot";
			myAdjectiveList[4] = "dangerous";
			myAdjectiveList[5] = "aggressive";
			myAdjectiveList[6] = "powerful";
			break;
		case 8 : //violet
			myRGB[0] = 192;
			myRGB[1] = 29;
			myRGB[2] = 163;
			myNumberOfAdjectives = 4;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "mystic";
			myAdjectiveList[1] = "royal";
			myAdjectiveList[2] = "high";
			myAdjectiveList[3] = "ranged";
			break;
		case 9 : //white
			myRGB[0] = 255;
			myRGB[1] = 255;
			myRGB[2] = 255;
			myNumberOfAdjectives = 5;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "light";
			myAdjectiveList[1] = "pure";
			myAdjectiveList[2] = "innocent";
			myAdjectiveList[3] = "clean";
			myAdjectiveList[4] = "chaste";
			break;
		case 10 : //yellow
			myRGB[0] = 246;
			myRGB[1] = 244;
			myRGB[2] = 35;
			myNumberOfAdjectives = 5;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "intellingt";
			myAdjectiveList[1] = "innovative";
			myAdjectiveList[2] = "spiritual";
			myAdjectiveList[3] = "delicate";
			myAdjectiveList[4] = "sunny";
			break;
		case 11 : //yellow (dingy)
			myRGB[0] = 208;
			myRGB[1] = 232;
			myRGB[2] = 44;
			myNumberOfAdjectives = 4;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "coward";
			myAdjectiveList[1] = "mean";
			myAdjectiveList[2] = "stingy";
			myAdjectiveList[3] = "decadent";
			break;
		case 12 : //yellow (brightest)
			myRGB[0] = 252;
			myRGB[1] = 252;
			myRGB[2] = 100;
			myNumberOfAdjectives = 2;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "angry";
			myAdjectiveList[1] = "raged";
			break;
		default:
			myRGB[0] = 255;
			myRGB[1] = 170;
			myRGB[2] = 170;
			myNumberOfAdjectives = 2;
			myAdjectiveList = new String[myNumberOfAdjectives];
			myAdjectiveList[0] = "mariposon";
			myAdjectiveList[1] = "marico";
			break;
		}
	}

	public void slay(){
		// A distance of 1 or less holds only on the same tile or one orthogonal step away; e.g.
		// hero (5,5) and monster (5,6) gives 1, but (6,6) gives about 1.41 and does not count.
		boolean monsterHitFlag=dist(myHero.x,myHero.y,myMonster.x,myMonster.y)<=1;
		// True when the color monster is in reach, even if the other monster is too; storage
		// records this value.
		playerAgree=dist(myHero.x,myHero.y,myColorMonster.x,myColorMonster.y)<=1;
		boolean collision=monsterHitFlag||playerAgree;
		// key holds the last key pressed, so only a space press next to a monster ends the level.
		if( keyPressed&&key == ' '&&collision)
		{
			println("collision");
			storage();
			nextLevel();

		}
	}

	public void storage(){
		// A one-line record naming the chosen color, the adjective shown and whether the player
		// struck the color monster.
		String []store={"Player thinks that "+myColor[myCurrentColor] +" means "+myCurrentAdjective+"? "+str(playerAgree)};
		nResult++;
		// nf with one digit gives names such as "Result 3.txt"; each hit writes a new file, and
		// the counter starts from zero on each run.
		saveStrings("Result "+nf(this.nResult,1)+".txt", store);
	}
	
	public void nextLevel(){
		nextMap++;
		// Wraps after map6, so the maps cycle 1 to 6.
		if(nextMap>6){
			nextMap=1;
		}
		currentMap="map"+nf(nextMap,1)+".png";
		// currentMap must be set before maze.load, which reads it.
		testmap=loadImage(currentMap);
		println("CurrentMap:"+currentMap);
		monsterRed=random(255);
		monsterGreen=random(255);
		monsterBlue=random(255);
		// Restarting the timer makes draw show the hooray image for 1.5 seconds.
		levelStart=millis();
		maze.load();
		// meaningfulColor must run before instructions, which indexes the new adjective list.
		meaningfulColor();
		instructions();
		myColorMonster.nextLevel();
		myMonster.nextLevel();
		myHero.nextLevel();
	}

	public static void main(String[] args) {
		PApplet.main(new String[]{"finalversion"});
	}
	
	
	/////////////////////// GENERAL ///////////////////////////
	
	class Entity
	{
		int x,y;
		int entitySize;
		Entity(int _x,int _y,int _size)
		{
			x=_x;
			y=_y;
			entitySize=_size;
		}
		public void update(){}
		public void drawMe(){}
		/**
		 * The position changes only when the target tile passes canMove; otherwise the entity
		 * stays put.
		 */
		public void move(int dx,int dy)
		{
			int newX=x+dx;
			int newY=y+dy;

			if(canMove(newX,newY))
			{
				x=newX;
				y=newY;
			}
		}
		
		public boolean canMove(int tx,int ty)
		{
			// Tiles outside the map image are never walkable.
			if(tx<0||tx>=maze.mazeWidth||ty<0||ty>=maze.mazeHeight)
				return false;
			boolean walkable=false;

			// Only tiles marked 1 block movement; 0 is walkable.
			if(maze.map[tx][ty]!=1)
			{
				walkable=true;
			}
			return walkable;
		}
	}

	//////////////////////// MAZE ///////////////////////////////
	class Maze
	{
		public int [] [] map;  // this has all the info of which tiles can be walked upon
		public int mazeWidth,mazeHeight;

		/**
		 * Builds the tile grid from currentMap with one pixel per tile, so the image size sets the
		 * maze size; a new grid replaces the old one on each level.
		 */
		public void load()
		{ 
			testmap = loadImage(currentMap);
			this.mazeWidth=testmap.width;
			this.mazeHeight=testmap.height;
			map=new int[mazeWidth][mazeHeight];

			// every pixel that is not pure white is a wall
			for(int y=0;y<mazeHeight;y++)
			{
				for(int x=0;x<mazeWidth;x++)
				{
					// get returns an ARGB int, and -1 is opaque white.
					if(testmap.get(x,y)!=-1)
					{
						map[x][y]=1;
					}else
					{
						map[x][y]=0;
					}
				}
			}
		}
		public void update(){}
		public void drawMe()
		{
			pushMatrix();
			// Shifts drawing below the instruction band; each tile covers tileSize pixels.
			translate(initialX,instSize);
			for(int y=0;y<mazeHeight;y++)
			{
				for(int x=0;x<mazeWidth;x++)
				{

					if(map[x][y]==1) //wall
					{
						image(wall,x*tileSize,y*tileSize);
					}else
					{
						image(ground,x*tileSize,y*tileSize);
					}

				}
			}
			popMatrix();

		}
	}
	//////////////////////// Hero ///////////////////////////////

	class Hero extends Entity //Main hero
	{
		Hero(int _x,int _y,int _size)
		{
			super(_x,_y,_size);
		}

		public void update(){
			move();
		}

		public void drawMe()
		{
			pushMatrix();
			translate(initialX,instSize);
			// nHero selects one of three images, so the hero sprite cycles as keys are pressed.
			switch (nHero)
			{
			case 1: image(hero1,x*tileSize,y*tileSize);
			break;
			case 2: image(hero2,x*tileSize,y*tileSize);
			break;
			case 3: image(hero3,x*tileSize,y*tileSize);
			break;
			}
			popMatrix();
		}

		public void move()
		{
			// A key that is not an arrow, such as space, moves nothing but still advances the
			// sprite frame below.
			if (keyPressed == true) {

				if (key == CODED) 
				{
					if (keyCode == UP) //up
					{
						move(0,-1);
					}
					if (keyCode == DOWN) //down
					{
						move(0,1);
					}
					if (keyCode == LEFT) //left
					{
						move(-1,0);
					}
					if (keyCode == RIGHT) //right
					{
						move(1,0);
					}
				}
				// Cycles 1, 2, 3, 1 on each key press.
				nHero++;		
				if(nHero>3)
				{
					nHero=1;
				}
			}
		}
		public void nextLevel()
		{
			// Sets the shared myHero to the start tile (1,1).
			myHero.x=1;
			myHero.y=1;
		}
	}

	//////////////////////// Monster ///////////////////////////////
	class Monster extends Entity
	{ 
		/**
		 * One-unit step along a single axis, taken each turn; initDirection starts it facing up,
		 * and nextLevel leaves it unchanged.
		 */
		int directionX,directionY;
		Monster(int _x,int _y,int _size)
		{
			super(_x,_y,_size);
			initDirection();
		}

		/**
		 * Draws the figure in tile-local pixels from the tile's top-left corner, filled with the
		 * random color nextLevel picks; the nested push and pop keep each translation and rotation
		 * local.
		 */
		public void drawMe()
		{
			pushMatrix();
			translate(initialX,instSize);
			smooth();
			fill(monsterRed,monsterGreen,monsterBlue);
			pushMatrix();
			translate(x*tileSize, y*tileSize);
			triangle(10,4,19,17,2,17);
			ellipse(10,4,15,8);
			pushMatrix();
			translate(15,4);
			line    (   0  ,   7 ,6,3);
			line    ( 4  ,   4 ,6,0);
			line    ( 4  ,   4 ,6,7);
			popMatrix();
			pushMatrix();
			translate(5,4);
			rotate(radians(90));
			line    (   0  ,   7 ,6,3);
			line    ( 4  ,   4 ,6,0);
			line    ( 4  ,   4 ,6,7);
			popMatrix();
			pushMatrix();
			translate(13,17);
			line(0,0,0,3);
			line(0,0,3,3);
			line(0,0,-3,3);
			popMatrix();
			pushMatrix();
			translate(7,17);
			line(0,0,0,3);
			line(0,0,3,3);
			line(0,0,-3,3);
			popMatrix();
			popMatrix();
			popMatrix();

		}

		public void update(){
			move();
		}

		/**
		 * Steps forward if the next tile is open, otherwise turns counter-clockwise on screen (up,
		 * left, down, right, up) and stays in place this turn; e.g. facing up with a wall above,
		 * it faces left and tries that way on the next press.
		 */
		public void move () {
			println("moving x:"+directionX+" y:"+directionY+" map:"+maze.map[x+directionX][y+directionY]);
			if (canMove(directionX+x, directionY+y))
			{
				println("entered");
				move(directionX, directionY);
			}
			else if (directionX == 0 && directionY == -1) // Going up facing north
			{
				directionX = -1;
				directionY = 0;
			}
			else if (directionX == -1 && directionY == 0) // going left facing west
			{
				directionX = 0;
				directionY = 1;
			}
			else if (directionX == 0 && directionY == 1) // going down facing south
			{
				directionX = 1;
				directionY = 0;
			}
			else // (directionX == 1 && directionY == 0) going right facing east
			{
				directionX = 0;
				directionY = -1;
			}
		}
		/**
		 * Resets the shared myMonster to its start tile (23,23).
		 */
		public void nextLevel()
		{
			myMonster.x =23;
			myMonster.y=23;
		}
		/**
		 * Called from the constructor, so both Monster and ColorMonster start facing up.
		 */
		private void initDirection()
		{
			this.directionX=0;
			this.directionY=-1;
		}	
	}
	class ColorMonster extends Monster 
	{
		ColorMonster(int _x,int _y,int _size)
		{
			super(_x,_y,_size);
		}
		/**
		 * Draws the same figure as Monster.drawMe, but filled with the RGB of the chosen
		 * meaningful color, so the two monsters differ on screen.
		 */
		public void drawMe()
		{
			pushMatrix();
			translate(initialX,instSize);
			fill(myRGB[0],myRGB[1],myRGB[2]);
			pushMatrix();
			translate(x*tileSize, y*tileSize);
			triangle(10,4,19,17,2,17);
			ellipse(10,4,15,8);
			pushMatrix();
			translate(15,4);
			line    (   0  ,   7 ,6,3);
			line    ( 4  ,   4 ,6,0);
			line    ( 4  ,   4 ,6,7);
			popMatrix();
			pushMatrix();
			translate(5,4);
			rotate(radians(90));
			line    (   0  ,   7 ,6,3);
			line    ( 4  ,   4 ,6,0);
			line    ( 4  ,   4 ,6,7);
			popMatrix();
			pushMatrix();
			translate(13,17);
			line(0,0,0,3);
			line(0,0,3,3);
			line(0,0,-3,3);
			popMatrix();
			pushMatrix();
			translate(7,17);
			line(0,0,0,3);
			line(0,0,3,3);
			line(0,0,-3,3);
			popMatrix();
			popMatrix();
			popMatrix();

		}
		
		/**
		 * Resets the shared myColorMonster to its start tile (21,23).
		 */
		public void nextLevel()
		{
			myColorMonster.x=21;
			myColorMonster.y=23;
		}
		
	}
	////////////////////////////////////////////////////////////////////

}
