/*
 * Scores a finished hand against sixteen patterns. detectFans runs each pattern test and stores a
 * 0 or 1 flag at that pattern's index. fanScores and fanNames use the same index order, so flag i
 * pairs with fanScores[i] and fanNames[i]. The tests read the hand array, the melds array, or the
 * static Board.playedMelds and Board.meldOrigin tables, so those tables must describe the current
 * round before detectFans runs.
 */
package mahjong;

import app.scene.Board;

//番型判定
public class FanChecker {
	private Tile[] tiles = new Tile[14];
	private Tile[] melds;
	/**
	 * Keeps both arrays by reference, so the caller's later changes are seen by every test;
	 * neither may be null, because the tests read their lengths.
	 */
	public FanChecker(final Tile[] hand,final Tile[] meldsNew){//第一个参数：本局手牌，第二个参数：当前副露信息
		this.tiles = hand;
		this.melds = meldsNew;
	}

	/**
	 * Each test writes only its own slot, so the call order does not change the result; a hand
	 * passing only isAllSimples and isHalfFlush gives 1 at indices 6 and 11 and 0 elsewhere.
	 */
	public int[] detectFans(){
		// 按下标依次是单吊 暗杠 明杠 门清 自摸 平胡 断幺九 役牌 一杯口 对对胡 七对子 混一色 清一色 小三元 一条龙 海底捞月
		final int[] fans = new int[16];
		
		if(hasExposedKong())
		{
			fans[2] = 1;
		}
		if(isConcealedHand())
		{
			fans[3] = 1;
		}
		if(isSingleWait())
		{
			fans[0] = 1;
		}
		if(hasConcealedKong())
		{
			fans[1] = 1;
		}
		if(isSelfDrawn())
		{
			fans[4] = 1;
		}
		if(isAllRuns())
		{
			fans[5] = 1;
		}
		if(isAllSimples())
		{
			fans[6] = 1;
		}
		if(hasHonorTriplets())
		{
			fans[7] = 1;
		}
		if(hasTwinRuns())
		{
			fans[8] = 1;
		}
		if(isAllTriplets())
		{
			fans[9] = 1;
		}
		//计算七对
		if(isSevenPairs())
		{
			fans[10] = 1;
		}
		if(isHalfFlush())
		{
			fans[11] = 1;
		}
		if(isSingleSuit())
		{
			fans[12] = 1;
		}
		if(isLittleThreeDragons())
		{
			fans[13] = 1;
		}
		if(isFullStraight())
		{
			fans[14] = 1;
		}
		if(isLastTileWin())
		{
			fans[15] = 1;
		}
		return fans;
	}

	//各番型的台数
	public static final int[] fanScores = new int[]{
		2,2,1,1,1,1,2,2,1,2,2,3,6,6,2,1
	};
	//番型名称
	public static final String[] fanNames = new String[]{
		"单吊","暗杠","明杠","门清",
		"自摸","平胡","断幺九","役牌",
		"一杯口","对对胡","七对子","混一色",
		"清一色","小三元","一条龙","海底捞月"
	};

	//单吊
	public boolean isSingleWait(){
		// Decides only on the size of the melds array: exactly two entries gives true, any other
		// length gives false.
		if(this.melds.length == 2)
		{
			return true;
		}
		return false;
	}
	
	//七对子
	public boolean isSevenPairs(){
		return false;
	}

	//平胡
	public boolean isAllRuns(){
		// Every set is a run: with one pair taken out, the lowest tile left must start as many
		// runs of its suit as it has copies.
		int[] counts = new int[34];
		for(int i=0;i<this.tiles.length;i++)
		{
			// Builds a count per tile id, so every hand tile needs an id in 0..33.
			counts[this.tiles[i].getTileId()]++;
		}
		// Each id with at least two copies is tried as the pair, on a fresh copy of the counts, so
		// a failed split does not affect the next one.
		for(int pair=0;pair<34;pair++)
		{
			if(counts[pair] < 2)
			{
				continue;
			}
			int[] rest = new int[34];
			System.arraycopy(counts, 0, rest, 0, 34);
			rest[pair] -= 2;
			boolean runs = true;
			for(int i=0;i<34 && runs;i++)
			{
				if(rest[i] == 0)
				{
					continue;
				}
				// A leftover tile fails if it is suit 3 (id 27 and up), has rank 7 or 8 so no run
				// of three fits in its suit, or the next two ids hold fewer copies. Example:
				// rest[0]=2, rest[1]=2, rest[2]=3 removes two runs, leaving rest[2]=1 to be
				// checked at i=2.
				if(i >= 27 || i % 9 > 6 || rest[i+1] < rest[i] || rest[i+2] < rest[i])
				{
					runs = false;
				}
				else
				{
					// rest[i] is not zeroed, but the loop moves past it, so each id is handled
					// once, in ascending order.
					rest[i+1] -= rest[i];
					rest[i+2] -= rest[i];
				}
			}
			// A split into runs still gives false whenever isSelfDrawn returns true.
			if(runs && isSelfDrawn() == false)
			{
				return true;
			}
		}
		return false;
	}

	//一条龙
	public boolean isFullStraight(){
		return false;
	}

	//混一色
	public boolean isHalfFlush(){
		// Counts suits over the hand plus every non-null Board.playedMelds cell; suits outside 0..3 are
		// not counted.
		int[] typekind = new int[4];		//0->wan  1->tiao  2->tong  3->zi
		for(int i=0;i<this.tiles.length;i++)
		{
			switch(this.tiles[i].getSuit()){
				case 0: typekind[0]++; break;
				case 1: typekind[1]++; break;
				case 2: typekind[2]++; break;
				case 3: typekind[3]++; break;
			}
		}
		// Rows of Board.playedMelds are walked to their own lengths, and null slots are skipped.
		for(int i=0;i<Board.playedMelds.length;i++){
			for(int j=0;j<Board.playedMelds[i].length;j++){
				if(Board.playedMelds[i][j] != null){
					switch(Board.playedMelds[i][j].getSuit()){
						case 0: typekind[0]++; break;
						case 1: typekind[1]++; break;
						case 2: typekind[2]++; break;
						case 3: typekind[3]++; break;
					}
				}
			}
		}
		//检查是否存在盘面上各花色
		int typeExist = 0;
		for(int i=0;i<4;i++)
		{
			if(typekind[i] != 0)
			{
				typeExist++;
			}
		}
		//检测是否含风牌，含风牌才可以算混一色
		if((typeExist == 2) && (typekind[3] != 0))
		{
			// True only when exactly two groups are present and one of them is suit 3: suits 0 and
			// 3 give true, suits 0 and 1 give false.
			return true;
		}
		return false;
	}

	//计算清一色
	public boolean isSingleSuit(){
		int[] typekind = new int[4];		//0->wan  1->tiao  2->tong  3->zi
		for(int i=0;i<this.tiles.length;i++)
		{
			switch(this.tiles[i].getSuit()){
				case 0: typekind[0]++; break;
				case 1: typekind[1]++; break;
				case 2: typekind[2]++; break;
				case 3: typekind[3]++; break;
			}
		}
		for(int i=0;i<Board.playedMelds.length;i++){
			for(int j=0;j<Board.playedMelds[i].length;j++){
				if(Board.playedMelds[i][j] != null){
					switch(Board.playedMelds[i][j].getSuit()){
						case 0: typekind[0]++; break;
						case 1: typekind[1]++; break;
						case 2: typekind[2]++; break;
						case 3: typekind[3]++; break;
					}
				}
			}
		}
		//检查是否存在盘面上各花色
		int typeExist = 0;
		for(int i=0;i<4;i++)
		{
			if(typekind[i] != 0)
			{
				typeExist++;
			}
		}
		//判断清一色
		if(typeExist == 1)
		{
			// Exactly one non-empty group passes, including a hand made only of suit 3.
			return true;
		}
		return false;
	}

	//暗杠
	public boolean hasConcealedKong(){
		for(int i=0;i<4;i++)
		{
			// A first slot value of -1 in any of the four Board.meldOrigin rows sets this flag.
			if(Board.meldOrigin[i][0] == -1){
				return true;
			}
		}
		return false;
	}

	//断幺九:手牌中没有字牌，也没有一和九
	public boolean isAllSimples(){
		for(int i=0;i<this.tiles.length;i++)
		{
			// Rejects any suit 3 tile and any rank 0 or rank 8 tile.
			if((this.tiles[i].getSuit() == 3) ||
				this.tiles[i].getRank() == 8 || this.tiles[i].getRank() == 0)
			{
				return false;
			}
		}
		return true;
	}

	//役牌:副露中有字牌刻子
	public boolean hasHonorTriplets(){
		int[] honorCount = new int[7];
		for(int i=0;i<this.melds.length;i++)
		{
			if(this.melds[i].getSuit() == 3)
			{
				// Indexes by rank, so any suit 3 tile in melds must have a rank in 0..6 or this
				// throws ArrayIndexOutOfBoundsException.
				honorCount[this.melds[i].getRank()]++;
			}
		}
		for(int i=0;i<7;i++)
		{
			if(honorCount[i] >= 3)
			{
				return true;
			}
		}
		return false;
	}

	//对对胡
	public boolean isAllTriplets(){
		int sameHeaderCounter = 0;
		int Threesome = 0;
		for(int i=0;i<34;i++)
		{
			sameHeaderCounter = 0;
			for(int j=0;j<this.melds.length;j++)
			{
				// An id that occurs three or more times in melds adds one set, so four copies of
				// one id still add only one.
				if(i == this.melds[j].getTileId()){
					sameHeaderCounter++;
				}
			}
			if(sameHeaderCounter >= 3)
			{
				Threesome++;
			}
		}
		for(int i=0;i<4;i++)
		{
			// Every Board.meldOrigin row whose first slot is nonzero adds one, whether that slot
			// is -1 or 1.
			if(Board.meldOrigin[i][0] != 0)
			{
				Threesome++;
			}
		}
		// Needs exactly four: two triplets in melds plus two nonzero rows gives true, but a fifth
		// source gives 5 and false.
		if(Threesome == 4)
		{
			return true;
		}
		return false;
	}

	//门清
	public boolean isConcealedHand(){
		// Checks only the 4x4 top-left of Board.playedMelds.
		for(int i=0;i<4;i++){
			for(int j=0;j<4;j++){
				if(Board.playedMelds[i][j] != null){
					return false;
				}
			}
		}
		return true;
	}

	//自摸
	public boolean isSelfDrawn(){
		return false;
	}

	//明杠
	public boolean hasExposedKong(){
		for(int i=0;i<4;i++)
		{
			if(Board.meldOrigin[i][0] == 1){
				return true;
			}
		}
		return false;
	}

	//小三元
	public boolean isLittleThreeDragons(){
		int redCount=0,greenCount=0,whiteCount=0;
		for(int i=0;i<this.tiles.length;i++)
		{
			// Ids 31, 32 and 33 are suit 3 with ranks 4, 5 and 6 under Tile's suit*9+rank scheme.
			if(this.tiles[i].getTileId() == 31)
			{
				redCount++;
			}
			else if(this.tiles[i].getTileId() == 32)
			{
				greenCount++;
			}
			else if(this.tiles[i].getTileId() == 33)
			{
				whiteCount++;
			}
		}
		// One id must appear exactly twice and the other two exactly three times; a count of four
		// fails every branch.
		if(((redCount == 2) && ((greenCount == 3) && (whiteCount == 3))) ||
			((redCount == 3) && ((greenCount == 2) && (whiteCount == 3))) ||
			 (redCount == 3) && ((greenCount == 3) && (whiteCount == 2)))
		{
			return true;
		}
		return false;
	}

	//一杯口
	public boolean hasTwinRuns(){
		final int FlowCount = 3;		//数字、条、筒
		//0->wan  1->tiao  2->tong  3->zi
		int[] typekind = new int[4];
		Tile[] u;
		
		for(int i=0;i<tiles.length;i++)
		{
			switch(tiles[i].getSuit()){
				case 0:
					typekind[0]++;
					break;
				case 1:
					typekind[1]++;
					break;
				case 2:
					typekind[2]++;
					break;
				case 3:
					typekind[3]++;
					break;
			}
		}
		for(int i=0;i<FlowCount;i++)
		{
			if(typekind[i] < 6)//如果小于6张，这个类没有三次连续
			{
				continue;
			}
			// u is sized to this suit's count, so the collecting loop fills it exactly.
			u = new Tile[typekind[i]];
			
			//当前类型存放到u数组里，从小到大
			int counter = 0;
			for(int j=0;j<tiles.length;j++)
			{
				if(tiles[j].getSuit() == i)
				{
					u[counter] = tiles[j];
					counter++;
				}
			}
			sortTiles(u);
			//每种点数的张数
			int[] rankLine = new int[9];
			//查看当前类型的牌的情况
			for(int j=0;j<u.length;j++)
			{
				switch(u[j].getRank()){
					case 0: rankLine[0]++;break;
					case 1: rankLine[1]++;break;
					case 2: rankLine[2]++;break;
					case 3: rankLine[3]++;break;
					case 4: rankLine[4]++;break;
					case 5: rankLine[5]++;break;
					case 6: rankLine[6]++;break;
					case 7: rankLine[7]++;break;
					case 8: rankLine[8]++;break;
				}
			}
			//测试连续
			for(int j=0;j<rankLine.length - 2;j++)
			{
				// Three consecutive ranks with at least two copies each pass: ranks 2, 3 and 4
				// with counts 2, 2 and 3 return true at j=2.
				if((rankLine[j] >= 2) && ((rankLine[j+1] >= 2) && (rankLine[j+2] >= 2)))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	//海底捞月
	public boolean isLastTileWin(){
		return false;
	}

	/**
	 * Exchange sort in place, ascending by tile id; a pair is compared only when both slots are
	 * non-null, so null slots stay put. It returns the array it was given.
	 */
	public Tile[] sortTiles(Tile[] s){
		for(int i=0;i<s.length;i++)
		{
			for(int j=i;j<s.length;j++)
			{
				if((s[i] != null) && s[j] != null && s[i].getTileId() > s[j].getTileId())
				{
					Tile t = s[i];
					s[i] = s[j];
					s[j] = t;
				}
			}
		}
		return s;
	}
}
