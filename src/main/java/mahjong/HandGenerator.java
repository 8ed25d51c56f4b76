/*
 * Builds a random hand of tileCount tiles in one array. generateHand chooses a layout method by a
 * random roll. Each layout method picks a suit (seq) and a starting value (num) per group, then
 * writes tiles three at a time. Runs add z%3 to the start value, triplets repeat it, and most
 * layouts fill the last two positions with a pair. Every call refills and returns the same array.
 */
package mahjong;

import app.gfx.MathUtil;

public class HandGenerator {
	private int setCount;//需要总共组成几组牌
	private int tileCount;//需要总共摸几张牌
	private Tile[] tiles;
	public HandGenerator(int tileTotal,int setCount){
		this.setCount=setCount;
		// For example, 14 tiles with 1 set already formed leaves 14-3 = 11 tiles to draw.
		this.tileCount=tileTotal-(setCount*3);
		tiles=new Tile[this.tileCount];
	}
	public HandGenerator(int tileCount){
		this.tileCount=tileCount;
		tiles=new Tile[this.tileCount];
	}
	public void fillStraightHand(){
		int[] seq=new int[5];
		int[] num=new int[5];
		//花色移动
		for(int i=0;i<seq.length;i++){
			seq[i]=MathUtil.randomInt(3);
		}
		for(int x=0;x<num.length;x++){
			num[x]=MathUtil.randomInt(5)+1;
		}
		//牌布局
		for(int z=0;z<tileCount;z++){
			if(z==tileCount-2||z==tileCount-1){
				tiles[z]=new Tile(seq[4],num[4]);
			}else{
				// With num 3 this passes 3, 4 and 5 as the second argument across the group.
				tiles[z]=new Tile(seq[z/3],num[z/3]+z%3);
			}
		}
	}
	public void fillTripletHand(){
		int[] seq=new int[5];
		int[] num=new int[5];
		//花色
		for(int i=0;i<seq.length;i++){
			// randomInt(4) here, unlike randomInt(3) in fillStraightHand, also allows suit 3.
			seq[i]=MathUtil.randomInt(4);
		}
		//数字数值
		for(int n=0;n<num.length;n++){
			num[n]=MathUtil.randomInt(7);
		}
		for(int z=0;z<tileCount;z++){
			if(z==tileCount-2||z==tileCount-1){
				tiles[z]=new Tile(seq[4],num[4]);
			}else{
				// There is no z%3 offset, so each group is three identical tiles.
				tiles[z]=new Tile(seq[z/3],num[z/3]);
			}
		}
	}
	public void fillMixedHand(){
		//混一色
		int[] seq=new int[5];
		int[] num=new int[5];
		int option=MathUtil.randomInt(3);
		//花色
		for(int i=0;i<seq.length;i++){
			// Each group keeps the shared option suit unless its roll is 3, which makes it suit 3.
			int roll=MathUtil.randomInt(4);
			if(roll!=3){
				seq[i]=option;
			}else{
				seq[i]=3;
			}
		}
		//数字数值
		for(int n=0;n<num.length;n++){
			num[n]=MathUtil.randomInt(7);
		}
		for(int z=0;z<tileCount;z++){
			if(z==tileCount-2||z==tileCount-1){
				tiles[z]=new Tile(seq[4],num[4]);
			}else{
				// Suit-3 groups are laid as identical triplets, and the rest as runs.
				if(seq[z/3]!=3)
				{
					tiles[z]=new Tile(seq[z/3],num[z/3]+z%3);
				}else{
					tiles[z]=new Tile(seq[z/3],num[z/3]);
				}
			}
		}
	}
	public void fillSequenceHand(){
		int[] seq=new int[5];
		int[] num=new int[5];
		//花色
		for(int i=0;i<seq.length;i++){
			//0萬1筒2条
			seq[i]=MathUtil.randomInt(3)*i%3;
		}
		//数字数值
		for(int n=0;n<num.length;n++){
			num[n]=MathUtil.randomInt(7);
		}
		for(int z=0;z<tileCount;z++){
			if(z==tileCount-2||z==tileCount-1){
				tiles[z]=new Tile(seq[4],num[4]);
			}else{
				tiles[z]=new Tile(seq[z/3],num[z/3]+z%3);
				
			}
		}
		
	}
	public void fillUniformHand(){//花色三色随机
		int[] seq=new int[5];
		int[] num=new int[5];
		int suit=MathUtil.randomInt(3);
		//花色
		for(int i=0;i<seq.length;i++){
			//0萬1筒2条
			seq[i]=suit;
		}
		//数字数值
		for(int n=0;n<num.length;n++){
			num[n]=MathUtil.randomInt(7);
		}
		for(int z=0;z<tileCount;z++){
			if(z==tileCount-2||z==tileCount-1){
				tiles[z]=new Tile(seq[4],num[4]);
			}else{
				tiles[z]=new Tile(seq[z/3],num[z/3]+z%3);
			}
		}
		
	}
	public void fillPairHand(){
		int[] seq=new int[5];
		int[] num=new int[5];
		//花色
		for(int i=0;i<seq.length;i++){
			if(i<2){
				seq[i]=MathUtil.randomInt(3)%3;
			}else{
				//字牌
				seq[i]=3;
			}
		}
		//数字数值
		for(int n=0;n<num.length;n++){
			if(n<2){
				num[n]=MathUtil.randomInt(7);
			}else if(n==2){
				num[n]=4;
			}else if(n==3){
				num[n]=5;
			}else if(n==4){
				num[n]=6;
			}
		}
		for(int z=0;z<tileCount;z++){
			// For 14 tiles this gives two runs from groups 0 and 1, suit-3 triplets with values 4
			// and 5 at z 6 to 11, and a suit-3 pair with value 6 at z 12 and 13.
			if(z<6){
				tiles[z]=new Tile(seq[z/3],num[z/3]+z%3);
			}else{
				tiles[z]=new Tile(seq[z/3],num[z/3]);
			}
		}
	}
	public void fillFixedHand(){
		int[] seq=new int[3];
		int[] num=new int[3];
		//花色
		for(int i=0;i<seq.length;i++){
			switch(i){
				case 0:
					seq[i]=MathUtil.randomInt(3);
					break;
				case 1:
					seq[i]=MathUtil.randomInt(3);
					break;
				case 2:
					seq[i]=MathUtil.randomInt(4);
					break;
			}
		}
		//牌数
		for(int j=0;j<num.length;j++){
			if(j==0){
				num[j]=0;
			}else if(j==1){
				num[j]=MathUtil.randomInt(7);
				
			}else if(j==2){
				num[j]=MathUtil.randomInt(7);
			}
		}
		// For 14 tiles, k 0 to 8 write values 0 to 8 in seq[0], k 9 to 11 write a run from num[1]
		// (k%3 is 0, 1, 2 there), and k 12 and 13 write a pair in seq[2].
		for(int k=0;k<tileCount;k++){
			if(k<9){
				tiles[k]=new Tile(seq[0],num[0]+k%9);
			}else if(k<12){
				tiles[k]=new Tile(seq[1],num[1]+k%3);
			}else{
				tiles[k]=new Tile(seq[2],num[2]);
			}
		}
	}
	//抽牌程序
	public Tile[] generateHand(){
		//按随机值选择牌型
		int handType=MathUtil.randomInt(26);
		// Roll ranges of 8, 6, 3, 3 and 3 values choose the methods, and any roll from 23 up also
		// chooses fillStraightHand.
		if(handType<8) {
			fillSequenceHand();
		}else if(handType<14) {
			fillStraightHand();
		}else if(handType<17) {
			fillTripletHand();
		}else if(handType<20) {
			fillMixedHand();
		}else if(handType<23) {
			fillUniformHand();
		}else {
			fillStraightHand();
		}
		// The same array is refilled on every call, so a hand returned earlier changes when this
		// runs again.
		return tiles;
	}
}
