/*
 * Runs one level of the game: it scrolls several background layers, spawns bats and ghosts on
 * timers, and tracks score, lives and the win or loss state, drawing a HUD plus pause, settings,
 * loss and win overlays on top. getInstance builds a fresh screen and calls creat, which loads the
 * level through Game and Game_Init and pre-fills every layer. After that, logic and draw run each
 * frame. logic only advances the world while no overlay flag is set, and it tops up a layer
 * whenever that layer raises isAdd. onTouchEvent arms a button flag on press and acts on release;
 * draw reads the same flags to show pressed buttons. life, grade, isOver and me are static, so
 * they are shared across instances rather than held per screen.
 */
package com.renralia.wupo.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.renralia.luoyi.wupo.data.Wupo_data;
import com.renralia.wupo.game.com.element.Bats;
import com.renralia.wupo.game.com.element.Game;
import com.renralia.wupo.game.com.element.GameBG;
import com.renralia.wupo.game.com.element.Game_Animal;
import com.renralia.wupo.game.com.element.Game_Init;
import com.renralia.wupo.game.com.element.Ghosts;
import com.renralia.wupo.game.com.element.Wupo;
import com.valritia.tool.Animation;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;
import hll.wupo.mm.R;

import java.io.IOException;

/**
 * Game screen state with its own music on enter and leave; all of its gameplay state lives in the
 * fields below and is reset by creat.
 */
public class Game_Wupo_Game extends GameST {

	/**
	 * Image ids for the HUD digits, indexed by digit value 0 to 9, filled by creat and passed to
	 * drawNum for both score and coins.
	 */
	public int[] digitImages = new int[10];
	/**
	 * Points at the instance most recently built by getInstance; each call replaces it with a new
	 * object instead of reusing the old one.
	 */
	public static Game_Wupo_Game me;
	private Game game;
	private Game_Init init;
	/**
	 * Press flags: ACTION_DOWN sets one when a press lands in that button's rectangle, ACTION_UP
	 * checks it and then clears it, and draw uses it to show the pressed image.
	 */
	private boolean isTouch, isShop,isFanhui,isXuanguan,isFanhuixuan,isshezhi,
	isHelp;
	/**
	 * While true the settings overlay is shown; it freezes logic just as isPause does, and the two
	 * are swapped on entering and leaving settings.
	 */
	private boolean shezhi;
	private boolean isyingxiao;
	private boolean isyingyue;
	private Animation wuPo;
	private boolean isWin;
	/**
	 * Number of life icons drawn in the HUD; creat resets it to 3, and a value of 0 or below draws
	 * none.
	 */
	public static int life;
	/**
	 * Score; creat resets it to 0, and logic uses it both to pick the ghost spawn interval and to
	 * test the level's win threshold.
	 */
	public static int grade;
	boolean isPause;
	/**
	 * Spawn cursors, one per background layer (x1 shan, x2 yun, x3 lumian, x4 shulin, x5 mao, x6
	 * cao, x7 jia). Each add method places the new item at the cursor and then moves the cursor
	 * right, so repeated calls lay items out left to right. As int fields they start at 0.
	 */
	private int x1, x2, x3, x4, x5, x6,x7;
	GameBG shan, yun, lumian, shulin, cao, jia;
	Game_Animal mao;
	Bats mbat;
	Ghosts mgh;
	Wupo mwupo;
	/**
	 * Level index 0, 1 or 2, which picks layer content, bat spawning and the win score. creat
	 * reassigns it from Game_Wupo_GameChoose.renk, so after getInstance it holds renk rather than
	 * the r that was passed in.
	 */
	public int rank = 2;
	private Animation shengli;
	/**
	 * Millisecond accumulators for bat and ghost spawning; each keeps the leftover after a spawn
	 * so that timing does not drift.
	 */
	public long lastTime, ghTime;
	/**
	 * Current ghost spawn interval in milliseconds, chosen from grade on every active logic frame.
	 */
	private long need;
	/**
	 * Reset to false by creat. This class only reads it, to freeze logic and show the loss
	 * overlay.
	 */
	public static boolean isOver;
	
	/**
	 * Protected, so callers obtain screens through getInstance, which also runs creat.
	 */
	protected Game_Wupo_Game(ChangeSTListener cl) {
		super(cl, 20);
	}

	/**
	 * Synchronized on the class, so two threads cannot interleave building and assigning me. The
	 * rank set here is replaced inside creat.
	 */
	public static synchronized Game_Wupo_Game getInstance(ChangeSTListener cl,
			int r) {
		me = new Game_Wupo_Game(cl);
		me.rank = r;
		me.creat();
		return me;
	}

	@Override
	public void leave() {
		Tools.music_play(9, true);
	}

	@Override
	public void enter() {
		Tools.music_play(3, true);
	}

	/**
	 * Setup order matters. game has to exist before init(rank), because init forwards to
	 * game.Init, and init(rank) has to run before the add loops, because they read the image
	 * arrays that init fills.
	 */
	@Override
	protected void creat() {
		// Victory animation; it only advances in logic once isWin is true and is painted by draw
		// on the win overlay.
		shengli = new Animation(5);
		shengli.initBuffImage();
		shengli.setFrameType(0);
		shengli.setLoop(1);
		isyingxiao=false;//音效设置触碰标识
		isyingyue=false;//音乐设置触碰标识
		isshezhi=false;//游戏中设置触碰标识
		shezhi=false;//游戏中设置
		isHelp=false;//帮助开关
		need=0;//生成忍者时间间隔
		grade=0;//分数
		digitImages[0] = 8;
		digitImages[1] = 9;
		digitImages[2] = 10;
		digitImages[3] = 11;
		digitImages[4] = 12;
		digitImages[5] = 13;
		digitImages[6] = 14;
		digitImages[7] = 15;
		digitImages[8] = 16;
		digitImages[9] = 17;
		isWin = false;//游戏获胜标识
		isOver=false;//游戏结束标识
		life = 3;
		isPause = false;//游戏暂停标识
		isTouch = false;//游戏暂停图标触碰标识(标识要非固定状态)
		isShop =false;//商店触碰标识(标识要非固定状态)
		isFanhui = false;//游戏中继续游戏按键触碰标识(标识要非固定状态)
		isXuanguan = false;//游戏中返回选关界面标识(标识要非固定状态)
		isFanhuixuan = false;//获胜或失败后返回选关界面标识(标识要非固定状态)
		// game is added to the state's object list and committed before init runs, so the level
		// data is loaded into an object the base class already manages.
		init = new Game_Init();
		game = new Game(this);
		addObject(game);
		commit();
		wuPo = new Animation(0);
		wuPo.initBuffImage();
		wuPo.setFrameType(2);
		// Overwrites whatever getInstance set, so the chooser's static renk decides the level.
		rank = Game_Wupo_GameChoose.renk;
		init(rank);// 初始化该关卡的数据(传递等级的数值)
		//设置各种动画背景
		cao = new GameBG(-0.13f);
		lumian = new GameBG(-0.1f);
		shan = new GameBG(-0.07f);
		shulin = new GameBG(-0.1f);
		// The yun layer is the only layer built with a rank-dependent value.
		if (rank == 0) {
			yun = new GameBG(-0.1f);
		} else {
			yun = new GameBG(-0.07f);
		}
		mao = new Game_Animal(-0.1f);
		jia = new GameBG(-0.07f);
		mbat = new Bats();
		mgh = new Ghosts();
		mwupo = new Wupo();
		lastTime = 0;
		ghTime = 0;
		//在地图上添加各种动画背景
		for (int i = 0; i < 25; i++) {
			// Pre-fills each layer with 25 items before the first frame so the screen starts
			// covered. addyun is called in two loops, 50 times in total, and any add method with
			// no branch for the current rank adds nothing.
			addyun();
		}
		for (int i = 0; i < 25; i++) {
			addlumian();
		}
		for (int i = 0; i < 25; i++) {
			addshulin();
		}
		for (int i = 0; i < 25; i++) {
			addyun();
		}
		for (int i = 0; i < 25; i++) {
			addshan();
		}
		for (int i = 0; i < 25; i++) {
			addcao();
		}
		for (int i = 0; i < 25; i++) {
			addmao();
		}
		for (int i = 0; i < 25; i++) {
			addjia();
		}
		// Runs each layer once with zero elapsed time (jia is not included) so the layers are
		// updated before the first real frame.
		shan.logic(0);
		yun.logic(0);
		lumian.logic(0);
		shulin.logic(0);
		cao.logic(0);
		mao.logic(0);
	}

	/**
	 * Loads level g's data into game from the shared Game_Init.
	 */
	public void init(int g) {
		game.Init(init, g);
	}

	/**
	 * Advances the world only when no pause, loss, win or settings state is active. The victory
	 * animation sits outside that gate, so it keeps playing after the world has frozen.
	 */
	@Override
	public void logic(final long elapsedTime) { // 逻辑
		//如果不是暂停或结束或获胜或出现设置则按地图设定的实时效果逻辑执行
		if (!isPause&&!isOver&&!isWin&&!shezhi) {
			// The base class update runs first, then the layers, then top-ups, spawns, the actors
			// and finally the win check, so a spawn made this frame is updated in the same frame.
			super.logic(elapsedTime);
			shan.logic(elapsedTime);
			yun.logic(elapsedTime);
			lumian.logic(elapsedTime);
			shulin.logic(elapsedTime);
			cao.logic(elapsedTime);
			mao.logic(elapsedTime);
			jia.logic(elapsedTime);
			//检测背景效果是否循环添加
			if (jia.isAdd) {
				// When a layer reports isAdd, one item is appended at that layer's cursor; the add
				// methods clear isAdd once they append.
				addjia();
			}
			if (shan.isAdd) {
				addshan();
			}
			if (yun.isAdd) {
				addyun();
			}
			if (cao.isAdd) {
				addcao();
			}
			if (lumian.isAdd) {
				addlumian();
			}
			if (shulin.isAdd) {
				addshulin();
			}
			if (mao.isAdd) {
				addmao();
			}
			//按地图设定添加蝙蝠
			if(rank==2){
				// Bats spawn only on rank 2, one every 2000 ms. For example, lastTime 1990 plus a
				// 30 ms frame gives 2020, so one bat is added and 20 ms carries over. A long frame
				// still adds at most one bat.
				lastTime += elapsedTime;
				if (lastTime > 2000) {
					addBat();
					lastTime -= 2000;
				}
			}
			/**
			 * 根据分值随机生成忍者频率，
			 * 0~100:8s
			 * 100~200:7s
			 * 200~300:6s
			 * 300~400:5s
			 * 400~500:4s
			 * 500~600:3s
			 * 600~700:2s
			 * 随着分值的升高忍者随机生成的频率增大
			 */
			if(grade >= 0 && grade <= 100){
				// Bands are tested in order, so a shared edge belongs to the lower band: grade 100
				// gives 8000, and grade 101 gives 7000. If grade is above 700 or below 0, no band
				// matches and need keeps its previous value.
				need = 8000;
			}else if(grade <= 200 && grade >= 100){
				need = 7000;
			}else if(grade <= 300 && grade >= 200){
				need = 6000;
			}else if(grade <= 400 && grade >= 300){
				need = 5000;
			}else if(grade <= 500 && grade >= 400){
				need = 4000;
			}else if(grade <= 600 && grade >= 500){
				need = 3000;
			}else if(grade <= 700 && grade >= 600){
				need = 2000;
			}
			// Same carry-over scheme as the bats. With need 8000, ghTime 7990 plus 50 gives 8040,
			// so one ghost is added and 40 ms carries over. While need is 0, as it is right after
			// creat, any positive elapsed time spawns a ghost, because the interval is set earlier
			// in this same frame.
			ghTime += elapsedTime;
			if (ghTime > need) {
				addGhost();
				ghTime -= need;
			}
			// The actor groups update after spawning, so a bat or ghost added this frame already
			// moves in it.
			mbat.logic(elapsedTime);
			mgh.logic(elapsedTime);
			mwupo.logic(elapsedTime);
			//判断玩家得分是否能成功达到过关条件
			if(rank == 0){
				// Win thresholds are 500 for rank 0, 1000 for rank 1 and 1500 for any other rank.
				// Once isWin is set, the gate at the top of logic stops all further world updates.
				if(grade >= 500){
					isWin =true;
				}
			}else if(rank == 1){
				if (grade >= 1000) {
					isWin = true;
				}
			}else{
				if (grade >= 1500) {
					isWin = true;
				}
			}
		}
		//得分过关时游戏画面出现胜利动画
		if (isWin) {
			// Advances the victory animation with the real elapsed time even though the world is
			// frozen; draw paints it at a fixed spot.
			shengli.nextFrame(elapsedTime);
		}
	}
	//添加蝙蝠
	private void addBat() {
		// Appends one bat to the bat group and clears its isAdd flag; called only from the timer
		// in logic.
		Bats.Bat bat = new Bats.Bat();
		bat.setLayer(100f);
		mbat.addObject(bat);
		mbat.isAdd = false;
	}
	//添加忍者
	private void addGhost() {
		// Appends one ghost, clears the group's isAdd flag and plays sound 1 each time a ghost
		// spawns.
		Ghosts.Ghost ghost = new Ghosts.Ghost();
		ghost.setLayer(1000f);
		mgh.addObject(ghost);
		mgh.isAdd = false;
		Tools.sound_play(1);
	}
	//添加背景装饰的效果并以一定的速度做X轴的移动
	public void addjia() {
		// jia items exist only on rank 1. The two branches differ only in image id: item.x is the
		// old cursor, the cursor then moves one screen width right, and xOffset stores that new
		// cursor. On other ranks nothing is added and jia.isAdd is left as it was.
		if (rank == 1) {
			GameBG.Item item;
			int type = Tools.nextInt(2);
			if (type == 1) {
				item = new GameBG.Item();
				item.x = x7;
				x7 = item.x + Tools.SCREEN_WIDTH;
				item.xOffset = x7;
				item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(385);
				item.imageId = 159;
				item.setLayer(1f);
				jia.addObject(item);
				jia.isAdd = false;
			} else {
				item = new GameBG.Item();
				item.x = x7;
				x7 = item.x + Tools.SCREEN_WIDTH;
				item.xOffset = x7;
				item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(385);
				item.imageId = 160;
				item.setLayer(1f);
				jia.addObject(item);
				jia.isAdd = false;
			}
		}
	}
	//添加猫的效果并以一定的速度做X轴的悠闲移动
	public void addmao() {
		// Each rank picks a random variant (rank 2 branches on type 0 to 4, rank 0 on type 0 to 3
		// with pos 0 or 1, and rank 1 on type 0 to 4 with pos 0 to 2). Each variant sets the
		// image, the id, the y position and a scaled coordinate pair in dongwuzuobiao. Depending
		// on the variant, the cursor moves by a full or half screen width, which changes the gap
		// before the next animal.
		if (rank == 2) {
			Game_Animal.Animal m1;
			int type = Tools.nextInt(5);
			if (type == 0) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(15);
				m1.dongwuId = 3;
				m1.imageId = 123;
				m1.id = 1;
				m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(146);
				m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(232);
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 1) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(228);
				m1.dongwuId = 3;
				m1.imageId = 127;
				m1.id = 1;
				m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(31);
				m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(43);
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 2) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(228);
				m1.dongwuId = 3;
				m1.imageId = 128;
				m1.id = 1;
				m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(140);
				m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(0);
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 3) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(154);
				m1.dongwuId = 3;
				m1.imageId = 124;
				m1.id = 1;
				m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(227);
				m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(135);
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 4) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(121);
				m1.dongwuId = 3;
				m1.imageId = 125;
				m1.id = 1;
				m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(102);
				m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(33);
				m1.setLayer(10000f);
				mao.addObject(m1);
			}
			// Cleared after whichever variant ran; if type ever fell outside the branches, the
			// flag would still be cleared with nothing added.
			mao.isAdd = false;
		} else if (rank == 0) {
			Game_Animal.Animal m1;
			int type = Tools.nextInt(4);
			// Picks one of two coordinate pairs for the chosen animal; pos is rolled even on the
			// branches that use it, independently of type.
			int pos = Tools.nextInt(2);
			if (type == 0) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(20);
				m1.dongwuId = 3;
				m1.imageId = 110;
				m1.id = 1;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(223);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(28);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(80);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(56);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 1) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(74);
				m1.dongwuId = 3;
				m1.imageId = 111;
				m1.id = 1;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(206);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(156);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(148);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(48);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 2) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(26);
				m1.dongwuId = 3;
				m1.imageId = 112;
				m1.id = 1;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(371);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(263);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(176);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(229);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 3) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(23);
				m1.dongwuId = 3;
				m1.imageId = 113;
				m1.id = 1;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(267);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(326);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(88);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(171);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			}
			mao.isAdd = false;
		} else if (rank == 1) {
			Game_Animal.Animal m1;
			int type = Tools.nextInt(5);
			// Three positions here: pos 0 and pos 2 have explicit pairs, and pos 1 falls through
			// to the else pair.
			int pos = Tools.nextInt(3);
			if (type == 0) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(143);
				m1.dongwuId = 3;
				m1.imageId = 148;
				m1.id = 2;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(44);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(50);
				} else if (pos == 2) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(162);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(56);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(253);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(26);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 1) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(172);
				m1.dongwuId = 3;
				m1.imageId = 149;
				m1.id = 2;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(31);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(43);
				} else if (pos == 2) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(83);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(24);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(182);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(67);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 2) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(161);
				m1.dongwuId = 3;
				m1.imageId = 146;
				m1.id = 2;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(177);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(230);
				} else if (pos == 2) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(304);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(201);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(228);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(130);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 3) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(37);
				m1.dongwuId = 3;
				m1.imageId = 151;
				m1.id = 3;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(301);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(232);
				} else if (pos == 2) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(480);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(30);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(154);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(133);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			} else if (type == 4) {
				m1 = new Game_Animal.Animal();
				m1.x = x5;
				x5 = m1.x + Tools.SCREEN_WIDTH_H;
				m1.xOffset = x5;
				m1.y = (int) Tools.getYInScreen(157);
				m1.dongwuId = 3;
				m1.imageId = 150;
				m1.id = 3;
				if (pos == 0) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(62);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(69);
				} else if (pos == 2) {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(162);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(76);
				} else {
					m1.dongwuzuobiao[0] = (int) Tools.scaleSzieX(253);
					m1.dongwuzuobiao[1] = (int) Tools.scaleSzieY(36);
				}
				m1.setLayer(10000f);
				mao.addObject(m1);
			}
			mao.isAdd = false;
		}
	}
	
	//添加山动画效果并以一定的速度做X轴的悠闲移动 
	public void addshan() {
		// Rank 2 moves the cursor a full screen width per item. Other ranks move it by the chosen
		// image's width, so the tiles sit edge to edge: an image 500 wide placed at cursor 0
		// leaves the cursor at 500 for the next tile. On rank 0 a random pick chooses between
		// shan[0] and shan[1].
		GameBG.Item item;
		if (rank == 2) {
			item = new GameBG.Item();
			item.x = x1;
			x1 = item.x + Tools.SCREEN_WIDTH;
			item.xOffset = x1;
			item.y = Tools.SCREEN_HEIGHT_H - Tools.scaleSzieY(240);
			item.imageId = init.shan[0];
			item.setLayer(1f);
			shan.addObject(item);
			shan.isAdd = false;
		} else {
			if (rank == 1) {
				item = new GameBG.Item();
				item.x = x1;
				x1 = item.x + Tools.getImage(init.shan[0]).getWidth();
				item.xOffset = x1;
				item.y = Tools.getYInScreen(0);
				item.imageId = init.shan[0];
				item.setLayer(1f);
				shan.addObject(item);
				shan.isAdd = false;
			} else {
				item = new GameBG.Item();
				int type = Tools.nextInt(2);
				if (type == 0) {
					item.x = x1;
					x1 = item.x + Tools.getImage(init.shan[0]).getWidth();
					item.xOffset = x1;
					item.y = Tools.getYInScreen(480) - Tools.scaleSzieX(440);
					item.imageId = init.shan[0];
					item.setLayer(1f);
					shan.addObject(item);
					shan.isAdd = false;
				} else {
					item.x = x1;
					x1 = item.x + Tools.getImage(init.shan[1]).getWidth();
					item.xOffset = x1;
					item.y = Tools.getYInScreen(480) - Tools.scaleSzieX(440);
					item.imageId = init.shan[1];
					item.setLayer(1f);
					shan.addObject(item);
					shan.isAdd = false;
				}
			}
		}
	}

	//添加云的动画并以一定的速度做X轴的悠闲移动
	public void addyun() {
		// Clouds are spaced out instead of tiled. item.x is the cursor plus half a screen, and the
		// cursor advances by a screen plus a scaled 100. With a screen 800 wide and a scale of 1,
		// a cursor of 0 places the cloud at 400 and moves the cursor to 900. Rank 2 adds nothing
		// when init.yun is empty, and rank 1 adds nothing at all.
		GameBG.Item item;
		if (rank == 2) {
			item = new GameBG.Item();
			if (init.yun.length > 0) {
				int type = Tools.nextInt(init.yun.length);
				if (type == 0) {
					item.x = x2 + Tools.SCREEN_WIDTH_H;
					x2 = (int) (x2 + (Tools.SCREEN_WIDTH + Tools.scaleSzieX(100)));
					item.xOffset = x2;
					item.y = Tools.SCREEN_HEIGHT_H - Tools.scaleSzieY(112);
					item.imageId = init.yun[0];
					item.setLayer(2f);
					yun.addObject(item);
					yun.isAdd = false;
				} else {
					item.x = x2 + Tools.SCREEN_WIDTH_H;
					x2 = (int) (x2 + (Tools.SCREEN_WIDTH + Tools.scaleSzieX(100)));
					item.xOffset = x2;
					item.y = Tools.SCREEN_HEIGHT_H - Tools.scaleSzieY(112);
					item.imageId = init.yun[1];
					item.setLayer(2f);
					yun.addObject(item);
					yun.isAdd = false;
				}
			}
		} else if (rank == 0) {
			item = new GameBG.Item();
			int type = Tools.nextInt(init.yun.length);
			if (type == 0) {
				item.x = x2 + Tools.SCREEN_WIDTH_H;
				x2 = (int) (x2 + (Tools.SCREEN_WIDTH + Tools.scaleSzieX(100)));
				item.xOffset = x2;
				item.y = Tools.getYInScreen(153);
				item.imageId = init.yun[0];
				item.setLayer(2f);
				yun.addObject(item);
				yun.isAdd = false;
			} else {
				item.x = x2 + Tools.SCREEN_WIDTH_H;
				x2 = (int) (x2 + (Tools.SCREEN_WIDTH + Tools.scaleSzieX(100)));
				item.xOffset = x2;
				item.y = Tools.getYInScreen(136);
				item.imageId = init.yun[1];
				item.setLayer(2f);
				yun.addObject(item);
				yun.isAdd = false;
			}
		}
	}

	//添加地面的动画效果并以一定的速度做X轴的悠闲移动
	public void addlumian() {
		// The ground is tiled edge to edge by the dimian[0] width on every rank; only the y offset
		// differs, 161 scaled units up from 480 on rank 2 and 82 on the other ranks.
		if (rank == 2) {
			GameBG.Item item = new GameBG.Item();
			item.x = x3;
			x3 = item.x + Tools.getImage(init.dimian[0]).getWidth();
			item.xOffset = x3;
			item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(161);
			item.imageId = init.dimian[0];
			item.setLayer(2f);
			lumian.addObject(item);
			lumian.isAdd = false;
		} else if (rank == 1) {
			GameBG.Item item = new GameBG.Item();
			item.x = x3;
			x3 = item.x + Tools.getImage(init.dimian[0]).getWidth();
			item.xOffset = x3;
			item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(82);
			item.imageId = init.dimian[0];
			item.setLayer(2f);
			lumian.addObject(item);
			lumian.isAdd = false;
		} else {
			GameBG.Item item = new GameBG.Item();
			item.x = x3;
			x3 = item.x + Tools.getImage(init.dimian[0]).getWidth();
			item.xOffset = x3;
			item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(82);
			item.imageId = init.dimian[0];
			item.setLayer(2f);
			lumian.addObject(item);
			lumian.isAdd = false;
		}
	}
	
	//添加树林的动画效果并以一定的速度做X轴的悠闲移动 
	public void addshulin() {
		// The cursor advances by the image width minus a scaled 50, so neighbouring tiles overlap
		// by 50. For example, a 300-wide image at cursor 0 moves the cursor to 250. On rank 2,
		// xOffset is then 310 (cursor plus 60), on rank 0 it is cursor plus 100, and on rank 1 it
		// equals the cursor. A random type with no branch adds nothing on that call.
		if (rank == 2) {
			GameBG.Item item = new GameBG.Item();
			item.x = x4;
			x4 = (int) (item.x + Tools.getImage(init.shulin[0]).getWidth() - Tools
					.scaleSzieX(50));
			item.xOffset = (int) (x4 + Tools.scaleSzieX(60));
			item.y = Tools.SCREEN_HEIGHT_H - Tools.scaleSzieX(98);
			item.imageId = init.shulin[0];
			item.setLayer(3f);
			shulin.addObject(item);
			shulin.isAdd = false;
		} else if (rank == 1) {
			int type = Tools.nextInt(init.shulin.length);
			if (type == 0) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[0]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = x4;
				item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(294);
				item.imageId = init.shulin[0];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			} else if (type == 1) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[1]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = x4;
				item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(223);
				item.imageId = init.shulin[1];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			} else if (type == 2) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[2]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = x4;
				item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(217);
				item.imageId = init.shulin[2];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			}
		} else {
			int type = Tools.nextInt(init.shulin.length);
			if (type == 0) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[0]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = (int) (x4 + Tools.scaleSzieX(100));
				item.y = Tools.getYInScreen(206);
				item.imageId = init.shulin[0];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			} else if (type == 1) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[1]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = (int) (x4 + Tools.scaleSzieX(100));
				item.y = Tools.getYInScreen(233);
				item.imageId = init.shulin[1];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			} else if (type == 2) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[2]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = (int) (x4 + Tools.scaleSzieX(100));
				item.y = Tools.getYInScreen(330);
				item.imageId = init.shulin[2];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			} else if (type == 3) {
				GameBG.Item item = new GameBG.Item();
				item.x = x4;
				x4 = (int) (item.x + Tools.getImage(init.shulin[3]).getWidth() - Tools
						.scaleSzieX(50));
				item.xOffset = (int) (x4 + Tools.scaleSzieX(100));
				item.y = Tools.getYInScreen(313);
				item.imageId = init.shulin[3];
				item.setLayer(3f);
				shulin.addObject(item);
				shulin.isAdd = false;
			}
		}
	}
	
	//添加草地的动画效果并以一定的速度做X轴的悠闲移动
	public void addcao() {
		// The grass is tiled edge to edge; x6 advances by the chosen image's width. Ranks 2 and 1
		// pick a random image (rank 2 maps every type other than 0 to cao[1]), and any other rank
		// always uses cao[0].
		if (rank == 2) {
			GameBG.Item item = new GameBG.Item();
			if (init.cao.length > 0) {
				int type = Tools.nextInt(init.cao.length);
				if (type == 0) {
					item.x = x6;
					x6 += Tools.getImage(init.cao[0]).getWidth();
					item.xOffset = x6;
					item.y = Tools.SCREEN_HEIGHT_H + Tools.scaleSzieY(152);
					item.imageId = init.cao[0];
					item.setLayer(4f);
					cao.addObject(item);
					cao.isAdd = false;

				} else {
					item.x = x6;
					x6 += Tools.getImage(init.cao[1]).getWidth();
					item.xOffset = x6;
					item.y = Tools.SCREEN_HEIGHT_H + Tools.scaleSzieY(142);
					item.imageId = init.cao[1];
					item.setLayer(4f);
					cao.addObject(item);
					cao.isAdd = false;

				}
			}
		} else if (rank == 1) {
			GameBG.Item item = new GameBG.Item();
			if (init.cao.length > 0) {
				int type = Tools.nextInt(init.cao.length);
				if (type == 0) {
					item.x = x6;
					x6 += Tools.getImage(init.cao[0]).getWidth();
					item.xOffset = x6;
					item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(92);
					item.imageId = init.cao[0];
					item.setLayer(4f);
					cao.addObject(item);
					cao.isAdd = false;

				} else if (type == 1) {
					item.x = x6;
					x6 += Tools.getImage(init.cao[1]).getWidth();
					item.xOffset = x6;
					item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(71);
					item.imageId = init.cao[1];
					item.setLayer(4f);
					cao.addObject(item);
					cao.isAdd = false;

				} else if (type == 2) {
					item.x = x6;
					x6 += Tools.getImage(init.cao[2]).getWidth();
					item.xOffset = x6;
					item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(65);
					item.imageId = init.cao[2];
					item.setLayer(4f);
					cao.addObject(item);
					cao.isAdd = false;

				}
			}
		} else {
			GameBG.Item item = new GameBG.Item();
			item.x = x6;
			x6 += Tools.getImage(init.cao[0]).getWidth();
			item.xOffset = x6;
			item.y = Tools.getYInScreen(480) - Tools.scaleSzieY(49);
			item.imageId = init.cao[0];
			item.setLayer(4f);
			cao.addObject(item);
			cao.isAdd = false;
		}
	}

	/**
	 * Keys are ignored on this screen; all input comes through onTouchEvent.
	 */
	@Override
	public void onKeyEvent(final YKKeyEvent event) { // 按键按下
	}

	@Override
	public void onTouchEvent(final YKTouchEvent event) { // 触屏事件
		// These are raw event coordinates, compared against rectangles converted with
		// Tools.getXInScreen and Tools.getYInScreen.
		final float x = event.x;
		final float y = event.y;
		// A press only arms a flag for the pressed rectangle. A release acts only if that flag is
		// set and the release point is still inside the same rectangle, so sliding off a button
		// cancels it.
		switch (event.action) {
		// Only the buttons of the current state can be armed: gameplay buttons while nothing is
		// overlaid, otherwise the buttons of the pause, loss, win or settings overlay, checked in
		// that order.
		case MotionEvent.ACTION_DOWN:
			//游戏进行中(未暂停、未结束、未获胜、未设置)
			if (!isPause&&!isOver&&!isWin&&!shezhi) {
				//如果触碰暂停键的区域则暂停键标识为触碰状态
				if (x >= Tools.getXInScreen(718)
						&& x <= Tools.getXInScreen(718 + 123)
						&& y >= Tools.getYInScreen(10)
						&& y <= Tools.getYInScreen(10 + 97)) {
					// The pause rectangle is tested before the shop rectangle, and a press that
					// hits neither counts as a gameplay tap.
					isTouch = true;
					Tools.sound_play(10);
					//如果触碰商店的区域则商店标识为触碰状态
				} else if (x >= Tools.getXInScreen(718 + 12)
						&& x <= Tools.getXInScreen(718 + 12 + 86)
						&& y >= Tools.getYInScreen(370)
						&& y <= Tools.getYInScreen(370 + 86)) {
					isShop = true;
					//没有触碰暂停键和商店则设置Wupo的加速度
				} else {
					// Any gameplay press outside the two buttons sets Wupo's static addSpeed, so
					// the tap drives the player and not a button.
					Wupo.addSpeed = 0.16f;
				}
			} else {
				//如果处于暂停状态则暂停页面有触碰时添加触碰音效
				if(isPause){
					//继续游戏
						if(x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(841)&& 
								y >= Tools.getYInScreen(350) &&y <= Tools.getYInScreen(435)){
							// Each pause-overlay check is a separate if, so a press exactly on a
							// shared edge (y 167 or 247) arms both neighbouring buttons, and the
							// release then tests each one in the order of the ACTION_UP blocks.
							isFanhui=true;
							Tools.sound_play(10);
						}
						//返回选单界面
						if(x >= Tools.getXInScreen(248) && x <= Tools.getXInScreen(519)&& 
								y >= Tools.getYInScreen(89) &&y <= Tools.getYInScreen(167)){
							isXuanguan=true;
							Tools.sound_play(10);
						}
						//点击音乐和声音的设置界面
						if(x >= Tools.getXInScreen(248) && x <= Tools.getXInScreen(519)&& 
								y >= Tools.getYInScreen(167) &&y <= Tools.getYInScreen(247)){
							isshezhi=true;
							Tools.sound_play(10);
						}
						//查看忍者魂帮助界面
						if(x >= Tools.getXInScreen(248) && x <= Tools.getXInScreen(519)&& 
								y >= Tools.getYInScreen(247) &&y <= Tools.getYInScreen(346)){
							isHelp=true;
							Tools.sound_play(10);
						}
				}else if(isOver){
					//失败界面返回选单
					if(x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(841)&& 
							y >= Tools.getYInScreen(10) &&y <= Tools.getYInScreen(107)){
						isFanhuixuan=true;
						Tools.sound_play(10);
					}
				}else if(isWin){
					//获胜界面返回选单
					if(x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(841)&& 
							y >= Tools.getYInScreen(10) &&y <= Tools.getYInScreen(107)){
						isFanhuixuan=true;
						Tools.sound_play(10);
					}
				}else if(shezhi){
					//返回暂停界面
					if(x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(841)&& 
							y >= Tools.getYInScreen(350) &&y <= Tools.getYInScreen(435)){
						isFanhui=true;
						Tools.sound_play(10);
					}
					//开启或关闭(背景)音乐
					if(x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(525)&& 
							y >= Tools.getYInScreen(121) &&y <= Tools.getYInScreen(211)){
						isyingyue=true;
						Tools.sound_play(10);
					}
					//开启或关闭(背景)音效
					if(x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(524)&& 
							y >= Tools.getYInScreen(244) &&y <= Tools.getYInScreen(333)){
						isyingxiao=true;
						Tools.sound_play(10);
					}
				}
			}
			break;
		// Release order is pause and shop, then clearing those two flags, then the overlay
		// buttons, then clearing every remaining flag. The settings return relies on the continue
		// block running before the settings block.
		case MotionEvent.ACTION_UP:
			//暂停键和商店的触碰状态结束后执行后续操作
			if (isTouch && !isPause) {
				if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(718 + 123)
						&& y >= Tools.getYInScreen(10) && y <= Tools.getYInScreen(10 + 97)) {
					// pause() applies its own guards, so a release here can still be refused, for
					// example after a win or while the revive offer is due.
					pause();
				}
			}if (isShop ) {
				if (x >= Tools.getXInScreen(718 + 12) && x <= Tools.getXInScreen(718 + 12 + 86)
						&& y >= Tools.getYInScreen(370)
						&& y <= Tools.getYInScreen(370 + 86)) {
					// A completed shop tap sets isPause directly, without pause()'s guards, which
					// freezes logic and makes draw show the pause overlay.
					isPause = true;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
					    @Override
					    public void run() {
					    }
					});
				}
			}
			//所有操作状态结束后执行状态复原操作
			isShop = false;
			// Both gameplay press flags are cleared on every release, even one outside any button,
			// so a later release cannot act on an old press.
			isTouch = false;
			//处于暂停状态时点击继续按键恢复游戏
			if (isFanhui) {
				if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(718 + 123)
						&& y >= Tools.getYInScreen(350) && y <= Tools.getYInScreen(350 + 85)) {
					// Continue drops the pause. When the press came from the settings overlay,
					// isPause is already false here, and the settings block below then sets it
					// back to true.
					isPause = false;
					   }
				}
			//处于失败和成功状态时执行相关返回时的事件
			if(isOver)
				if (isFanhuixuan) {
					if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(718 + 123)
							&& y >= Tools.getYInScreen(10) && y <= Tools.getYInScreen(10 + 97)) {
						// After a loss, the return button replaces this screen with a new
						// level-choice screen; nothing is saved.
						getChangeSTListener().change(
								Game_Wupo_GameChoose.getInstance(getChangeSTListener()));
					}
				}
			//在不是rank3时点击返回会增加关卡解锁数同时保存到存档中
			if(isWin)
			if (isFanhuixuan) {
				if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(718 + 123)
						&& y >= Tools.getYInScreen(10) && y <= Tools.getYInScreen(10 + 97)) {
					getChangeSTListener().change(
							Game_Wupo_GameChoose.getInstance(getChangeSTListener()));
							// The win return first requests the level-choice screen and then
							// advances the unlocked level.
							try {
								// renk is capped at 2, so rankunlock is written at index 1 or 2
								// only. If saving throws, renk and the unlock flag have already
								// changed in memory and only the stack trace is printed.
								if(Game_Wupo_GameChoose.renk < 2){
									Game_Wupo_GameChoose.renk += 1;
									Game_Kaiji.rankunlock[Game_Wupo_GameChoose.renk] = true;
									Wupo_data.save_PlayerData();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
				}
			}
			//返回选关界面
			if (isXuanguan) {
				// Leaving from the pause overlay returns to level choice without changing renk or
				// saving.
				if (x >= Tools.getXInScreen(248) && x <= Tools.getXInScreen(248 + 271)
						&& y >= Tools.getYInScreen(89) && y <= Tools.getYInScreen(89 + 78)) {
					getChangeSTListener().change(
							Game_Wupo_GameChoose.getInstance(getChangeSTListener()));
				}
			}
			//进入背景音乐和音效设置界面
			if (isshezhi) {
				if (x >= Tools.getXInScreen(248) && x <= Tools.getXInScreen(248 + 271)
						&& y >= Tools.getYInScreen(167) && y <= Tools.getYInScreen(167 + 80)) {
					// Settings replaces pause: shezhi keeps logic frozen, and clearing isPause
					// lets draw show the settings overlay instead of the pause overlay.
					shezhi=true;
					isPause = false;
				}
			}
			//开启或关闭音乐
			if (isyingyue) {
				if (x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(250 + 275)
						&& y >= Tools.getYInScreen(121) && y <= Tools.getYInScreen(121 + 90)) {
					// Flips the music flag, passes the new value to Tools, then resumes or pauses
					// the current music to match it.
					Tools.music_open = !Tools.music_open;
					Tools.music_open(Tools.music_open);
					if(Tools.music_open){
						Tools.music_resume();
						}else{
							Tools.music_pause();
						}
				}
			}
			//开启或关闭音效
			if (isyingxiao) {
				if (x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(250 + 274)
						&& y >= Tools.getYInScreen(244) && y <= Tools.getYInScreen(244 + 89)) {
					// Flips the sound-effect flag and passes the new value to Tools; nothing
					// playing is paused or resumed here.
					Tools.sound_open = !Tools.sound_open;
					Tools.sound_open(Tools.sound_open);
				}
			}
			//从设置界面返回暂停状态
			if (shezhi) {
				if(isFanhui){
					if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(718 + 123)
							&& y >= Tools.getYInScreen(350) && y <= Tools.getYInScreen(350 + 85)) {
						// Returning from settings restores the pause overlay: shezhi is cleared
						// and isPause is set, so logic stays frozen throughout.
						shezhi=false;
						isPause = true;
					}}
				}
			//查看忍者魂帮助文档
			if (isHelp) {
				if (x >= Tools.getXInScreen(248) && x <= Tools.getXInScreen(248 + 271)
						&& y >= Tools.getYInScreen(247) && y <= Tools.getYInScreen(247 + 99)) {
					// The dialog is built inside a Runnable posted to Game_WuPo.handler, because
					// Android dialogs must be created and shown on a thread with a Looper,
					// normally the UI thread, and touch handling here may run elsewhere.
					Game_WuPo.handler.post(new Runnable() {
						@Override
						public void run() {
							AlertDialog dialog = new AlertDialog.Builder(
									Game_WuPo.context).create();
							dialog.setMessage(Game_WuPo.context.getResources().getString(R.string.helpmessage));
							dialog.setButton("Close",new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
												}
											});
							dialog.setTitle(R.string.item_help);
							dialog.show();
						}
					});
				}
			}
			//还原所有状态
			isHelp =false;//帮助开关
			// Every overlay press flag is cleared after each release whatever happened, so a later
			// release outside a button does nothing, and draw stops showing the pressed look.
			isFanhuixuan = false;
			isXuanguan =false;
			isFanhui = false;
			isshezhi=false;//游戏中设置触碰标识
			isyingxiao=false;//音效设置触碰标识
			isyingyue=false;//音乐设置触碰标识
			//游戏状态正常进行(未暂停、未设置)时向主线程投递任务
			if (!isPause&&!shezhi) {
				Game_WuPo.handler.post(new Runnable() {
					@Override
					public void run() {
						
					}
				});
			}

			break;
		}
	}

	@Override
	public void pause() {
		// Pausing is refused while already paused, in settings or its press state, after a win or
		// loss, or once the revive offer is due (WUPO_DIE_OVER2).
		if (!isPause&&!isshezhi&&!shezhi&&!isOver&&!isWin&&Wupo.wupo_st!=Wupo.WUPO_DIE_OVER2) {
			isPause = true;
			Game_WuPo.handler.post(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}
	@Override
	public void draw(final Canvas c) {
		// Painter's order: each call paints over the ones before it, so the layers cover what
		// super.draw painted, the cao layer covers the player and enemies, and the HUD and
		// overlays come last.
		super.draw(c);
		//绘制各种动画背景并添加上部数值动画背景信息
		shan.draw(c);
		jia.draw(c);
		yun.draw(c);
		lumian.draw(c);
		shulin.draw(c);
		mao.draw(c);
		mwupo.draw(c);
        mbat.draw(c);
        mgh.draw(c);
        cao.draw(c);
		// One life icon per remaining life, spaced 51 scaled units apart from x 13.
		for (int i = 0; i < life; i++) {
			c.drawBitmap(Tools.getImage(84), Tools.getXInScreen(13)
					+ i * Tools.scaleSzieX(51), Tools.getYInScreen(7), null);
		}
		c.drawBitmap(Tools.getImage(18), Tools.getXInScreen(8),
				Tools.getYInScreen(55), null);
		// Score and jinbi both use the digit images.
		drawNum(c, digitImages, grade, Tools.getXInScreen(85), Tools.getYInScreen(55));
		// The score and Game_WuPo.jinbi are drawn with the same digit set, 100 scaled units apart.
		drawNum(c, digitImages, Game_WuPo.jinbi, Tools.getXInScreen(185), Tools.getYInScreen(55));
		//绘制暂停键,按下时高亮显示
				if (isTouch) {
					// Pressed look: the button image shifts 2 units right and down and is covered
					// by image 33; the overlay buttons below use the same scheme.
					c.drawBitmap(Tools.getImage(55), Tools.getXInScreen(720),
							Tools.getYInScreen(12), null);
					c.drawBitmap(Tools.getImage(33), Tools.getXInScreen(720),
							Tools.getYInScreen(12), null);
				} else {
					c.drawBitmap(Tools.getImage(55), Tools.getXInScreen(718),
							Tools.getYInScreen(10), null);
				}
		if (isPause) {//处于暂停状态时绘制暂停界面
			// 0xBB000000 is ARGB black at alpha 0xBB out of 0xFF, so the frozen scene stays
			// visible behind the overlay.
			c.drawColor(0xBB000000); 
				if (isFanhui) {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720),
							Tools.getYInScreen(352), null);
					c.drawBitmap(Tools.getImage(33), Tools.getXInScreen(720),
							Tools.getYInScreen(352), null);
				} else {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(718),
							Tools.getYInScreen(350), null);
				}
				c.drawBitmap(Tools.getImage(39), Tools.getXInScreen(157),
						Tools.getYInScreen(41), null);
				if (isXuanguan) {
					c.drawBitmap(Tools.getImage(90), Tools.getXInScreen(250),
							Tools.getYInScreen(91), null);
					c.drawBitmap(Tools.getImage(91), Tools.getXInScreen(250),
							Tools.getYInScreen(91), null);
				} else {
					c.drawBitmap(Tools.getImage(90), Tools.getXInScreen(248),
							Tools.getYInScreen(89), null);
				}
				if (isHelp) {
					c.drawBitmap(Tools.getImage(63), Tools.getXInScreen(250),
							Tools.getYInScreen(266), null);
					c.drawBitmap(Tools.getImage(64), Tools.getXInScreen(250),
							Tools.getYInScreen(266), null);
				} else {
					c.drawBitmap(Tools.getImage(63), Tools.getXInScreen(248),
							Tools.getYInScreen(264), null);
				}
				if (isshezhi) {
					c.drawBitmap(Tools.getImage(66), Tools.getXInScreen(250),
							Tools.getYInScreen(176), null);
					c.drawBitmap(Tools.getImage(67), Tools.getXInScreen(250),
							Tools.getYInScreen(176), null);
				} else {
					c.drawBitmap(Tools.getImage(66), Tools.getXInScreen(248),
							Tools.getYInScreen(174), null);
				}
		}
		// The loss overlay has a single button, the return in the top-right corner, matching the
		// rectangle ACTION_UP tests for isFanhuixuan.
		if (isOver) {//处于游戏失败状态时绘制失败界面
			c.drawColor(0xBB000000);
				if (isFanhuixuan) {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720),
							Tools.getYInScreen(12), null);
					c.drawBitmap(Tools.getImage(33), Tools.getXInScreen(720),
							Tools.getYInScreen(12), null);
				} else {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(718),
							Tools.getYInScreen(10), null);
				}
				c.drawBitmap(Tools.getImage(59), Tools.getXInScreen(249),
						Tools.getYInScreen(15), null);
				c.drawBitmap(Tools.getImage(36), Tools.getXInScreen(292),
						Tools.getYInScreen(50), null);
				}
		if (shezhi) {//处于设置状态时绘制设置界面
			c.drawColor(0xBB000000); 
				if (isFanhui) {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720),
							Tools.getYInScreen(352), null);
					c.drawBitmap(Tools.getImage(33), Tools.getXInScreen(720),
							Tools.getYInScreen(352), null);
				} else {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(718),
							Tools.getYInScreen(350), null);
				}
				c.drawBitmap(Tools.getImage(39), Tools.getXInScreen(157),
						Tools.getYInScreen(41), null);
				// Each toggle shows the image for its current state (music_open or sound_open);
				// while pressed, it is shifted by 2 and covered by its overlay image.
				if (isyingyue) {
					if(Tools.music_open){
						c.drawBitmap(Tools.getImage(95), Tools.getXInScreen(252),
								Tools.getYInScreen(123), null);
					}else{
						c.drawBitmap(Tools.getImage(94), Tools.getXInScreen(252),
								Tools.getYInScreen(123), null);
					}
					c.drawBitmap(Tools.getImage(96), Tools.getXInScreen(252),
							Tools.getYInScreen(123), null);
				} else {
					if(Tools.music_open){
						c.drawBitmap(Tools.getImage(95), Tools.getXInScreen(250),
								Tools.getYInScreen(121), null);
					}else{
						c.drawBitmap(Tools.getImage(94), Tools.getXInScreen(250),
								Tools.getYInScreen(121), null);
					}
				}
				if (isyingxiao) {
					if(Tools.sound_open){
						c.drawBitmap(Tools.getImage(100), Tools.getXInScreen(252),
								Tools.getYInScreen(246), null);
					}else{
						c.drawBitmap(Tools.getImage(99), Tools.getXInScreen(252),
								Tools.getYInScreen(246), null);
					}
					c.drawBitmap(Tools.getImage(101), Tools.getXInScreen(252),
								Tools.getYInScreen(246), null);
				} else {
					if(Tools.sound_open){
						c.drawBitmap(Tools.getImage(100), Tools.getXInScreen(250),
								Tools.getYInScreen(244), null);
					}else{
						c.drawBitmap(Tools.getImage(99), Tools.getXInScreen(250),
								Tools.getYInScreen(244), null);
					}
				}
		}
		//获胜时绘制成功界面和胜利动画
		if (isWin) {
			// The win overlay keeps drawing while shengli plays; its return button uses the same
			// rectangle as the loss overlay.
			c.drawColor(0xBB000000);
				if (!isFanhuixuan) {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(718),
							Tools.getYInScreen(10), null);
				} else {
					c.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720),
							Tools.getYInScreen(12), null);
					c.drawBitmap(Tools.getImage(33), Tools.getXInScreen(720),
							Tools.getYInScreen(12), null);
				}
			c.drawBitmap(Tools.getImage(58), Tools.getXInScreen(249),
					Tools.getYInScreen(15), null);
			// shengli is painted at a fixed design position every frame; logic has already
			// advanced its frame while isWin is set.
			shengli.paintFrams(c, Tools.getXInScreen(430), Tools.getYInScreen(165));
		}
	}

	/**
	 * Draws num right-aligned in a block of digit width w, taking each digit's image id from
	 * digitImages[digit]. num must be 0 or more, since each digit indexes digitImages[0..9]. With
	 * num 205 the block is three digits wide: 2 at x, 0 at x+w, 5 at x+2w.
	 */
	public static void drawNum(Canvas c, int[] digitImages, int num, float x, float y) {
		// tempBeiShu ends as the largest power of ten not above num, and tempWeiShu as the digit
		// count; w is the scaled width of one digit.
		int tempBeiShu = 1;
		int tempWeiShu = 1;
		int tempNum = num;
		int i;
		int w = (int) Tools.scaleSzieX(30);
		// Counts digits. For 205, the bound goes 1 to 10 to 100, giving three digits, and the loop
		// stops when 1000 exceeds 205. For 0, the loop never runs and one digit is drawn.
		while (tempNum >= tempBeiShu * 10) {
			tempWeiShu++;
			tempBeiShu *= 10;
		}
		// 从个位开始逐位绘制,只有一位数时向右偏移半个数字宽度
		for (int j = 1; j < tempWeiShu + 1; j++) {
			// Takes the lowest remaining digit each pass, so the digits are drawn right to left;
			// the j-th digit from the right lands at x + (tempWeiShu - j) * w.
			i = tempNum % 10;
			tempNum /= 10;
			// A single digit is shifted right by w / 2, so it sits centred in the space where a
			// two-digit number would start.
			c.drawBitmap(Tools.getImage(digitImages[i]), (tempWeiShu == 1 ? w / 2 : 0)
					+ (tempWeiShu * w + x - j * w), y, null);
		}
	}
}
