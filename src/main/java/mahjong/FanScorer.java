/*
 * Finds seventeen limit-hand patterns in one tile array. scoreFlags runs every check and returns a
 * 0/1 flag for each pattern, indexed like fanNames. Most checks count how often given tile ids,
 * suits or ranks occur in the shared hand array and compare those counts. No check writes to the
 * hand, so they can run in any order. The code treats ids 0–8, 9–17 and 18–26 as three numbered
 * blocks (id/9 gives the block), and isAllHonors treats ids from 27 up as honors.
 */
package mahjong;

public class FanScorer {
	/**
	 * Index i names the flag that scoreFlags stores at scores[i], so both must keep the same order
	 * and a length of 17.
	 */
	public static final String[] fanNames={"天胡","地胡","人胡","小四喜","大四喜","大三元","大车轮","四暗刻","四连刻","四杠子","百万石","字一色","清老头","九莲宝灯","十三幺","绿一色","红孔雀"};
	/**
	 * After construction this holds the caller's own array, not a copy, so later changes to it
	 * show up in every check; every element must be non-null, since each check calls methods on
	 * all of them.
	 */
	private Tile[] thhand=new Tile[14];
	public FanScorer(Tile[] hand){
		thhand=hand;
	}
	/**
	 * The first three flags are always 0, because their checks return false unconditionally.
	 */
	public int[] scoreFlags(){
		int[] scores=new int[17];
		//天胡
		if(isHeavenlyHand()) scores[0]=1;
		//地胡
		if(isEarthlyHand()) scores[1]=1;
		//人胡
		if(isHumanHand()) scores[2]=1;
		//小四喜
		if(isLittleFourWinds()) scores[3]=1;
		//大四喜
		if(isBigFourWinds()) scores[4]=1;
		//大三元
		if(isBigThreeDragons()) scores[5]=1;
		//大车轮
		if(isBigWheels()) scores[6]=1;
		//四暗刻
		if(hasFourTriplets()) scores[7]=1;
		//四连刻
		if(hasFourConsecutiveTriplets()) scores[8]=1;
		//四杠子
		if(hasFourKongs()) scores[9]=1;
		//百万石
		if(isMillionStones()) scores[10]=1;
		//字一色
		if(isAllHonors()) scores[11]=1;
		//清老头
		if(isAllTerminals()) scores[12]=1;
		//九莲宝灯
		if(isNineGates()) scores[13]=1;
		//十三幺
		if(isThirteenOrphans()) scores[14]=1;
		//绿一色
		if(isAllGreen()) scores[15]=1;	
		//红孔雀
		if(isRedPeacock()) scores[16]=1;
		return scores;
	}
	public boolean isHeavenlyHand(){
		return false;
	}
	public boolean isEarthlyHand(){
		return false;
	}
	public boolean isHumanHand(){
		return false;
	}
	/**
	 * Only counts of exactly 3 and 2 are tallied, so a wind held four times counts as neither:
	 * east 4, south 3, west 3, north 2 gives triplets 2 and fails.
	 */
	public boolean isLittleFourWinds(){
		int east=0,south=0,west=0,north=0;
		//收集东南西北
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==27) east++;
			else if(thhand[i].getTileId()==28) south++;
			else if(thhand[i].getTileId()==29) west++;
			else if(thhand[i].getTileId()==30) north++;
		}
		// Three winds held three times each and the fourth held twice, 11 wind tiles.
		int[] winds={east,south,west,north};
		int triplets=0,pairs=0;
		for(int i=0;i<winds.length;i++){
			if(winds[i]==3) triplets++;
			else if(winds[i]==2) pairs++;
		}
		if(triplets==3&&pairs==1) return true;
		return false;
	}
	public boolean isBigFourWinds(){
		int east=0,south=0,west=0,north=0;
		//收集东南西北
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==27) east++;
			else if(thhand[i].getTileId()==28) south++;
			else if(thhand[i].getTileId()==29) west++;
			else if(thhand[i].getTileId()==30) north++;
		}
		// Each of ids 27 to 30 held three times.
		if(east==3&&south==3&&west==3&&north==3) return true;
		return false;
	}
	public boolean isBigThreeDragons(){
		int zhong=0,fa=0,bai=0;
		//收集中发白牌
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==31) zhong++;
			else if(thhand[i].getTileId()==32) fa++;
			else if(thhand[i].getTileId()==33) bai++;
		}
		// Each of ids 31 to 33 held three times.
		if(zhong==3&&fa==3&&bai==3) return true;
		return false;
	}
	/**
	 * Needs ids 19 to 25 exactly twice each; in a 14-tile hand that is seven pairs filling every
	 * slot, and a third copy of any of them makes the check fail.
	 */
	public boolean isBigWheels(){
		int one,two,three,four,five,six,seven;
		one=two=three=four=five=six=seven=0;
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==19) one++;
			else if(thhand[i].getTileId()==20) two++;
			else if(thhand[i].getTileId()==21) three++;
			else if(thhand[i].getTileId()==22) four++;
			else if(thhand[i].getTileId()==23) five++;
			else if(thhand[i].getTileId()==24) six++;
			else if(thhand[i].getTileId()==25) seven++;
		}
		if(one==2&&two==2&&three==2&&four==2&&five==2&&six==2&&seven==2) return true;
		return false;
	}
	/**
	 * Rejects the hand if any tile's suit is not 0, then adds rank+1 per tile. For example, ranks
	 * 8,8,8,7,7,7,6,6,6,5,5,5,4,4 give 27+24+21+18+10 = 100, just enough. An empty hand passes the
	 * suit loop but sums to 0 and fails.
	 */
	public boolean isMillionStones(){
		int score=0;
		//确认全部是萬子
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getSuit()!=0) return false;
		}
		//累加万子数字
		for(int i=0;i<thhand.length;i++){
			score+=thhand[i].getRank()+1;
		}
		if(score>=100) return true;
		return false;
	}
	public boolean isThirteenOrphans(){
		//按照顺序
		//萬筒條東南西北中發白
		int one,eight,nine,seventeen,eighteen,twentysix,twentyseven,twentyeight,twentynine,thirty,thirtyone,thirtytwo,thirtythree;
		one=eight=nine=seventeen=eighteen=twentysix=twentyseven=twentyeight=twentynine=thirty=thirtyone=thirtytwo=thirtythree=0;
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==0) one++;
			else if(thhand[i].getTileId()==8) eight++;
			else if(thhand[i].getTileId()==9) nine++;
			else if(thhand[i].getTileId()==17) seventeen++;
			else if(thhand[i].getTileId()==18) eighteen++;
			else if(thhand[i].getTileId()==26) twentysix++;
			else if(thhand[i].getTileId()==27) twentyseven++;
			else if(thhand[i].getTileId()==28) twentyeight++;
			else if(thhand[i].getTileId()==29) twentynine++;
			else if(thhand[i].getTileId()==30) thirty++;
			else if(thhand[i].getTileId()==31) thirtyone++;
			else if(thhand[i].getTileId()==32) thirtytwo++;
			else if(thhand[i].getTileId()==33) thirtythree++;
		}
		// The counts follow ids 0, 8, 9, 17, 18, 26 and then 27 to 33, in that order.
		int[] counts={one,eight,nine,seventeen,eighteen,twentysix,twentyseven,twentyeight,twentynine,thirty,thirtyone,thirtytwo,thirtythree};
		// Passes when each of the 13 ids occurs and at least one occurs exactly twice. In a
		// 14-tile hand the one spare tile either doubles one of them, giving a 2, or has some
		// other id, leaving every count at 1 and returning false.
		for(int i=0;i<counts.length;i++){
			if(counts[i]==0) return false;
		}
		for(int j=0;j<counts.length;j++){
			if(counts[j]==2) return true;
		}
		return false;
	}
	public boolean isAllGreen(){
		//统计10、11、12、14、16、32号牌
		int two,three,four,six,eight,thirtytwo;
		two=three=four=six=eight=thirtytwo=0;
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==10) two++;
			else if(thhand[i].getTileId()==11) three++;
			else if(thhand[i].getTileId()==12) four++;
			else if(thhand[i].getTileId()==14) six++;
			else if(thhand[i].getTileId()==16) eight++;
			else if(thhand[i].getTileId()==32) thirtytwo++;
		}
		// The six counted ids must make up 14 tiles, so in a 14-tile hand no other id may appear,
		// while any mix of the six in any counts passes.
		int twoThreeFourSixEightFa=two+three+four+six+eight+thirtytwo;
		if(twoThreeFourSixEightFa==14) return true;
		return false;
	}
	public boolean isRedPeacock(){
		//统计9、13、15、17、31号牌
		int four,five,six,seven,thirtyone;
		four=five=six=seven=thirtyone=0;
		for(int i=0;i<thhand.length;i++){
			if(thhand[i].getTileId()==9) four++;
			else if(thhand[i].getTileId()==13) five++;
			else if(thhand[i].getTileId()==15) six++;
			else if(thhand[i].getTileId()==17) seven++;
			else if(thhand[i].getTileId()==31) thirtyone++;
		}
		// Same rule as isAllGreen, applied to ids 9, 13, 15, 17 and 31.
		int fourFiveSixSevenZhong=four+five+six+seven+thirtyone;
		if(fourFiveSixSevenZhong==14) return true;
		return false;
	}
	public boolean isNineGates(){
		//不能有花色3的牌
		for(int i=0;i<thhand.length;i++){
			// Suit 3 is rejected first, so a hand made only of suit-3 tiles cannot pass the
			// same-suit test below.
			if(thhand[i].getSuit()==3) return false;
		}
		//全部要一样花色
		for(int j=1;j<thhand.length;j++){
			// Every tile is compared against the first; an empty hand skips this loop and later
			// fails on zero counts.
			if(thhand[j].getSuit()!=thhand[0].getSuit()) return false;
		}
		int one,two,three,four,five,six,seven,eight,nine;
		one=two=three=four=five=six=seven=eight=nine=0;
		// Counted by rank, since every tile is of the first tile's suit.
		for(int k=0;k<thhand.length;k++){
			if(thhand[k].getRank()==0) one++;
			else if(thhand[k].getRank()==1) two++;
			else if(thhand[k].getRank()==2) three++;
			else if(thhand[k].getRank()==3) four++;
			else if(thhand[k].getRank()==4) five++;
			else if(thhand[k].getRank()==5) six++;
			else if(thhand[k].getRank()==6) seven++;
			else if(thhand[k].getRank()==7) eight++;
			else if(thhand[k].getRank()==8) nine++;
		}
		//看是否九连宝灯
		// 1112345678999 and one more tile of the suit.
		if(one>=3&&two>=1&&three>=1&&four>=1&&five>=1&&six>=1&&seven>=1&&eight>=1&&nine>=3) return true;
		return false;
	}
	public boolean isAllHonors(){
		for(int i=0;i<thhand.length;i++){
			// An empty hand returns true.
			if(thhand[i].getTileId()<27) return false;
		}
		return true;
	}
	public boolean isAllTerminals(){
		//每张牌都必须是0、8、9、17、18、26号牌之一
		for(int i=0;i<thhand.length;i++){
			// Only membership is tested, not counts, so an empty hand or a hand made only of id 0
			// returns true.
			if((thhand[i].getTileId()!=0)&&(thhand[i].getTileId()!=8)&&(thhand[i].getTileId()!=9)&&(thhand[i].getTileId()!=17)&&(thhand[i].getTileId()!=18)&&(thhand[i].getTileId()!=26)) return false;
		}
		return true;
	}
	public boolean hasFourConsecutiveTriplets(){
		//连刻,验证牌不多不少
		int count,groups,id1,id2,id3,id4;
		count=groups=id1=id2=id3=id4=0;
		// Ids are scanned in ascending order, so id1 to id4 come out sorted; a count of 3 or 4
		// both count as a group.
		for(int i=0;i<34;i++){
			count=0;
			for(int j=0;j<thhand.length;j++){
				if(i==thhand[j].getTileId()){
					count++;
				}
			}
			if(count>=3) {
				groups++;
				if(groups==1) id1=i;
				else if(groups==2) id2=i;
				else if(groups==3) id3=i;
				else if(groups==4) id4=i;
			}
		}
		// Exactly four qualifying ids are needed; with 14 tiles a fifth is impossible, since it
		// would take 15.
		if(groups==4) {			
			// The four recorded ids must be consecutive numbers of one suit, for example 4, 5, 6
			// and 7; winds and dragons have no order.
			if(id1==id2-1&&id1==id3-2&&id1==id4-3&&id1/9==id4/9&&id4<27) return true;
			return false;
		}
		return false;
		}
	
	public boolean hasFourTriplets(){
		//暗刻杠
		int count,groups;
		count=groups=0;
		for(int i=0;i<34;i++){
			count=0;
			for(int j=0;j<thhand.length;j++){
				if(i==thhand[j].getTileId()){
					count++;
				}
			}
			// A count of 4 also counts, so kongs qualify. Nothing here tells concealed sets from
			// exposed ones; exactly four ids must reach 3.
			if(count>=3) groups++;
		}
		if(groups==4) return true;
		return false;
	}
	public boolean hasFourKongs(){
		//杠子
		int count,groups;
		count=groups=0;
		for(int i=0;i<34;i++){
			count=0;
			for(int j=0;j<thhand.length;j++){
				if(i==thhand[j].getTileId()){
					count++;
				}
			}
			// Four ids, each with all four copies.
			if(count==4) groups++;
		}
		if(groups==4) return true;
		return false;
	}
	public int zeroScore(){
		return 0;
	}
}
