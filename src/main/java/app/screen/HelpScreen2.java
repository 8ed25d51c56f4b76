/*
 * Shows one help section chosen by helpIndex: a title, a framed text paged by a TextRenderer, a
 * page counter, a scroll bar when there is more than one page, and a back button. The pager keeps
 * currentPage and pageCount; handleKey moves currentPage within 0..pageCount-1, and paint reads
 * both to draw the page, the counter and the bar. An index from 0 to 5 selects matching entries in
 * sectionTitles and helpTexts.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import app.gfx.TextRenderer;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class HelpScreen2 extends BaseScreen {

	private Image barImage;
	private Image backgroundImage;
	private Image backButtonImage;
	private Image choiceBarImage;

	private int helpIndex;
	/**
	 * Six texts in the same order as sectionTitles; the '$' characters stay in the strings and go
	 * to the pager as they are.
	 */
	private final String[] helpTexts;
	
	private Image arrowDownImage;
	private Image arrowUpImage;
	private int cursor = 0;
	private Image helpFrameImage;
	private Image titleFrameImage;
	private final String[] sectionTitles = { "游戏简介", "基础规则", "属性说明", "特技说明", "游戏说明", "操作说明" };

	/**
	 * Holds the paging state read by drawScrollBar and paint and changed by handleKey.
	 */
	private TextRenderer pager;
	
	public HelpScreen2(int helpIndex) {
		helpTexts = new String[] {
			"  为了继承伟大的麻将之魂，为了先人的遗志，现在你必须击败那些阻挡在前方的少女们，" 
			+"为了麻将之魂，让我们开始吧!$",

			"  麻将是一种可玩性很强的娱乐项目。$" 
			+"具体流程如下：$" 
			+"  先是确定庄家，2人麻将的话则轮流坐庄。$"
			+"  洗牌，将牌全部打乱；然后码牌，将被打乱的牌按照17墩1墙，1墩2张牌，共4牌墙交错置于桌面中央。$"
			+"  由庄家掷骰子，按照2个骰子的点数和逆时针决定摸牌的牌墙，并根据比较小的点数决定在牌墙上什么位置拿牌。$" 
			+"  庄家和闲家轮流拿牌，每次拿2墩4张牌，3次后庄家跳牌。$" 
			+"  然后就是轮流出牌，期间可以吃牌、碰牌、杠牌，胡牌（或自摸）。$"
			+"  胡牌后计算胡牌的番数和金钱，然后进入下一局的较量。$",

			"  游戏中人物拥有牌技、手气和运气三项属性，他们分别拥有不同的功能。$"
			+"  这些属性需要玩家通过不断挑战对手,来获得提升,金钱可不是万能的哦! $",

			"  特技是游戏中的一些类似作弊方式，对手会使用特技哦。$"
			+" 对手可使用技能为混一色、清一色、大三元、小三元、偷天换日、一石二鸟、扭转乾坤和神来之笔。$",

			"  普通番牌和役满番牌是两种记番的类型。$"
			+"  不同的会馆会采用不同的金钱基数，并且游戏后期金钱基数较大，加上番数的因素，使最后金钱计算出的数字会很庞大，所以需要小心应对对手。$"
			+"也有办法可以解决问题，那就是在商店中购买服装类道具，他们的效果可以缓和此类事件。$"
			+"$普通番：$单吊，吃、碰、杠后最后剩1张牌做将牌胡牌，1番。$"
			+"明杠,己方已碰的牌，自己摸到相同的牌，1番。$"
			+"暗杠，己方摸到4张相同的牌开杠，2番。$"
			+"门清，手牌不吃不碰胡牌，2番。$"
			+"自摸，自己摸牌后胡牌，2番。$"
			+"平胡，三组顺子和两面停牌的搭子组成的胡牌形式，1番。$"
			+"断幺九，胡牌中没有幺九牌和字牌，2番。$"
			+"一杯口，胡牌中有同色同数的两副顺子，1番。$"
			+"对对胡，所胡牌由一对将牌及四副刻子组成（含有杠子也可），2番。$"
			+"混一色，胡牌中由同一种花色的牌加上字牌组成，3番。$"
			+"清一色$清一色，胡牌中由同一种花色的牌组合而成，6番。$"
			+"小三元，胡牌中含有“中、发、白”三元牌的刻子2组及三元牌的将牌一组，组合而成，2番。$"
			+"一条龙，胡牌牌面中含有同花色从1到9的三个顺子，另一组不限，2番$$"
			+ "满番(13番)。$"
			+ "小四喜，胡牌中含有“东、南、西、北”四风牌组成的3组刻子或杠子及1组将牌的牌形。$"
			+ "大四喜，胡牌中含有“东、南、西、北”四风牌组成的4组刻子的牌形。$"
			+ "大三元，胡牌中含有“中、发、白”三元牌组成的3组刻子或杠子的牌型。$"
			+ "大车轮，两个二筒，两个三筒，两个四筒，两个五筒，两个六筒，两个七筒，两个八筒。$"
			+ "四暗刻，胡牌中有四个暗刻的胡牌方式。$"
			+ "四连刻，胡牌中含有同花色且点数相连的4组刻子或暗杠的牌型。$"
			+ "四杠子，胡牌中含有4组杠子的牌型。$"
			+ "百万石，清一色的万牌，且每张牌的点数加起来超过100，既百万。$"
			+ "字一色，胡牌全是风牌和元牌，形式为对对胡。$"
			+ "九莲宝灯，清一色，3个一，3个九，二到八全1个。$"
			+ "十三幺，东、南、西、北、中、发、白以及一万、九万、一筒、九筒、幺鸡、九条组成，一个将牌也必须是其中的牌。$"
			+ "绿一色，胡牌中只有二条，三条，四条，六条，八条，和发财。$"
			+ "红孔雀，胡牌中只有一条，五条，七条，九条和红中。$",

			"2、8、4、6键：光标上下左右移动。 $" + "5键：确认。 $" + "左软键:菜单、确认。$"
					+ "右软键：返回。$"
		};
		this.helpIndex = helpIndex;
		pager = new TextRenderer();
	}

	public boolean loadImages() {
		try {
			backgroundImage = Image.createImage("/res/image/backimg/back1.png");
			titleFrameImage = Image.createImage("/res/image/backimg/title_frame.png");
			helpFrameImage = Image.createImage("/res/image/backimg/help_info_frame.png");
			backButtonImage = Image.createImage("/res/image/button/button_fh.png");
			arrowUpImage = Image.createImage("/res/image/backimg/jt_up.png");
			arrowDownImage = Image.createImage("/res/image/backimg/jt_down.png");
			choiceBarImage = Image.createImage("/res/image/backimg/choice_bar.png");
			barImage = Image.createImage("/res/image/backimg/bar.png");
			return false;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Thumb y is 63 plus 150 times currentPage/(pageCount-1): with 4 pages, page 2 sits at 163 and
	 * the last at 213. A pageCount of 1 would divide by zero, which is why paint calls this only
	 * for more than one page.
	 */
	public void drawScrollBar(Graphics g) {
		g.drawImage(barImage, Screen.width - 32, 63, Graphics.TOP|Graphics.HCENTER );
		g.drawImage(choiceBarImage, Screen.width - 32, 63 + (150 * pager.currentPage) / (pager.pageCount - 1), Graphics.TOP|Graphics.HCENTER );
		g.drawImage(arrowUpImage, Screen.width - 32, 60, Graphics.TOP|Graphics.HCENTER );
		g.drawImage(arrowDownImage, Screen.width - 32, 260, Graphics.TOP|Graphics.HCENTER );
	}

	public void handleKey(int key) {
		switch (key) {
		case 2:
		// 2 and 11 step back a page; the clamp keeps page 0 from going negative.
		case 11:
			pager.currentPage--;
			if (pager.currentPage < 0) {
				pager.currentPage = 0;
			}
			break;
		case 8:
		case 12:
			pager.currentPage++;
			// The clamp keeps currentPage on the last page.
			if (pager.currentPage > pager.pageCount - 1) {
				pager.currentPage = pager.pageCount - 1;
			}
			break;
		// 18 leaves by clearing the screen.
		case 18:
			ScreenManager.setScreen(null);
			break;
		}
	}

	public void paint(Graphics g) {
		g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		// Anchor 3 is HCENTER with VCENTER, so the frame is centred at (width/2, 20).
		g.drawImage(titleFrameImage, Screen.width >> 1, 20, 3);
		g.drawString(sectionTitles[helpIndex], Screen.width >> 1, 10, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(helpFrameImage, 18, 45, Graphics.LEFT | Graphics.TOP);
		// The pager gets a 200x200 box at (40, 60) and the whole text for this section on each
		// paint.
		pager.draw(g, 40, 60, 200, 200, helpTexts[helpIndex]);
		// Resetting the clip to the full screen lets the counter and scroll bar draw outside the
		// text box whatever clip was in force.
		g.setClip(0, 0, Screen.width, Screen.height);
		// The counter is 1-based, so currentPage 1 of 5 shows 2/5.
		g.drawString((pager.currentPage + 1) + "/" + pager.pageCount, (Screen.width >> 1) + 10, Screen.height - 40,
				Graphics.BOTTOM | Graphics.RIGHT);
				g.setClip(0, 0, Screen.width, Screen.height);
		if(pager.pageCount>1)
                    drawScrollBar(g);
		ImageUtil.drawCornerBottomRight(g, backButtonImage);
	}
	
	public void handlePointer(int x, int y) {
		// A tap in the lower-left sends 17, which handleKey has no case for, so the page stays as
		// is; any other tap acts as 18 and closes.
		if( x < Screen.width>>1 &&  y > Screen.height-50) {
			handleKey(17);
		} else {
			handleKey(18);
		}
	}
}
