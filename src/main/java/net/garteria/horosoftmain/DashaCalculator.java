/*
 * Computes a nested timeline of planetary periods from a moon position and a birth date, keeping
 * all of its state in static fields shared between calls. calculate first fills periodTable with
 * nine consecutive main periods through computePeriods. At level 0 it copies those rows into
 * results; at other levels it resets levelIndices and lets searchDasha walk down the levels,
 * splitting each candidate with fillSubPeriods until a period passes the date test. calculateDasha
 * then steps one period from the indices that were left behind. Every call overwrites and returns
 * the same static results array, so calculate must run before calculateDasha.
 */
package net.garteria.horosoftmain;

public final class DashaCalculator {
	/**
	 * Row count of periodTable; computePeriods writes only rows 1 to 9.
	 */
	final static int maxPeriod = 19;
	final static int maxLevels = 6;
	/**
	 * Layout: [0] holds the status written by a search or step (-1 or -2), [1] the level being
	 * searched, and [2] to [5] the 1-based index chosen at levels 1 to 4.
	 */
	static int [] levelIndices = new int[maxLevels+1];
	/**
	 * Value that calculate writes into every levelIndices slot, so that a search starts at the
	 * first period of each level.
	 */
	final static int mahaDashaStartLevel = 1;
	/**
	 * Each row holds [1] a planet code as a one-digit string, [2] a start date string and [3] an
	 * end date string; column 0 is never written.
	 */
	static String periodTable[][] = new String[maxPeriod][4];
	/**
	 * Indexed by search level: [1] holds the date that is searched for and [2] the toDate that
	 * calculate passes in.
	 */
	static String searchDates[][] = new String[5][3];
	/**
	 * Planet codes chosen at levels 1 to 4 by the last search or step; slot 0 is never written.
	 */
	static int pathPlanets[] = new int[5];
	/**
	 * Period lengths in years, by planet code. The nine values add up to 120, and fillSubPeriods
	 * divides by 120, so its nine shares together cover a whole period.
	 */
	final static int SUN_LENGTH = 6;
	final static int MOON_LENGTH = 10;
	final static int MARS_LENGTH = 7;
	final static int MERCURY_LENGTH = 17;
	final static int JUPITER_LENGTH = 16;
	final static int VENUS_LENGTH = 20;
	final static int SATURN_LENGTH = 19;
	final static int RAHU_LENGTH = 18;
	final static int KETU_LENGTH = 7;
	/**
	 * Shared output with the same column layout as periodTable, rows 1 to 9. Each fillSubPeriods
	 * call overwrites it, so after a search it holds the sub-periods of the last period that was
	 * split.
	 */
	static String results[][] = new String[10][4];
	


	/**
	 * Fills periodTable rows 1..9 with nine consecutive periods, starting from the one that moonPosition
	 * falls in.
	 */
	public final static void computePeriods(long moonPosition, String birthDate, String periodTable[][]) {
		// Indexed by the planet digits read from planetOrder; slot 0 keeps 0.
		int planetLength[] = new int[10];
	   planetLength[0] = 0;
		planetLength[1] = SUN_LENGTH;				/* 	Length of dasha			*/
		planetLength[2] = MOON_LENGTH;
		planetLength[3] = MARS_LENGTH;
		planetLength[4] = MERCURY_LENGTH;
		planetLength[5] = JUPITER_LENGTH;
		planetLength[6] = VENUS_LENGTH;
		planetLength[7] = SATURN_LENGTH;
		planetLength[8] = RAHU_LENGTH;
		planetLength[9] = KETU_LENGTH;

		// moonPosition is split into 432000-unit cycles of nine 48000-unit slots; e.g. 100000 leaves
		// remainder 100000 and slot 2, so dashaNumber 3.
		long remainder = moonPosition % 432000;
		long slot = remainder /48000;
		long dashaNumber = slot + 1;
	
		// Read by position: the character at dashaNumber is the planet of the running period, e.g.
		// dashaNumber 3 gives '1', a 6-year length. The nine-digit cycle appears twice, so a start
		// index of up to 9 can read nine entries (up to index 17) without wrapping.
		String planetOrder = "0961238574961238574"; 			/* 	In Dasha order 		*/
    	int planet = Integer.parseInt(planetOrder.substring((int)dashaNumber,(int)dashaNumber+1));
		// Offset inside the current 48000-unit slot, from 0 to 47999.
		remainder = remainder % 48000;
				
		// The offset becomes the same share of the planet's years, in seconds, and is negated
		// before it is applied to birthDate; the resulting planetEnd is stored as row 1's start.
		// E.g. offset 24000 for planet 1 (6 years) gives 1095.75 days, or -94672800 seconds. The
		// largest magnitude, 47999 with 20 years, is about 631 million, which fits in an int.
		int secRemaining = (int) (remainder*(planetLength[planet]*365.25/48000.0)*-86400.0);
	    String planetEnd = HoroscopeUtils.addToDateTime("s",secRemaining,birthDate);
		HoroscopeUtils.addToDateTime("y",planetLength[planet],planetEnd); 
		
		// Maps a planet code to its first index in planetOrder, e.g. code 1 to 3 and code 9 to 1,
		// so that the listing starts with the running planet.
		String planetPositions = "0345972861";
		int startPosition = Integer.parseInt(planetPositions.substring(planet,planet+1));

		int maxCount = startPosition + 8;
		int dashaCount = 1;
		// Nine rows: each one starts where the previous ended and lasts its own planet's length in
		// years.
		for (int i=startPosition; i<=maxCount; i++) {
			periodTable[dashaCount][1] = planetOrder.substring(i,i+1);
			periodTable[dashaCount][2] = planetEnd;
			planetEnd = HoroscopeUtils.addToDateTime("y",planetLength[Integer.parseInt(periodTable[dashaCount][1])],planetEnd);
			periodTable[dashaCount][3] = planetEnd;
			dashaCount++;
		}
		
	}
	
	/**
	 * Splits the period pStart..pEnd of the given planet into nine sub-periods in planetOrder
	 * sequence, starting with that same planet, and writes identical rows 1 to 9 into
	 * subPeriodTable and results. Each sub-period gets planetLength[sub]/120 of the period's
	 * seconds.
	 */
	public final static void fillSubPeriods(String dTyp, int planet, String pStart, String pEnd, String subPeriodTable[][], String results[][]) {
	    long subPeriodSeconds;
        int subPlanet, divideFactor=0;
		int planetLength[] = new int[10];
		planetLength[1] = SUN_LENGTH;
		planetLength[2] = MOON_LENGTH;
		planetLength[3] = MARS_LENGTH;
		planetLength[4] = MERCURY_LENGTH;
		planetLength[5] = JUPITER_LENGTH;
		planetLength[6] = VENUS_LENGTH;
		planetLength[7] = SATURN_LENGTH;
		planetLength[8] = RAHU_LENGTH;
		planetLength[9] = KETU_LENGTH;

	    // Get times for sub-periods
        
        String planetPositions = "0345972861";

        
        int maxCount=0;
	    	
		// Only "VIM" sets the bounds; for any other dTyp, maxCount and divideFactor stay 0, the
		// loop condition fails at once, and nothing is written or divided.
		if (dTyp.equals("VIM")) {
		    maxCount = 9;
		    divideFactor = 120;
		}
		 int startPosition = Integer.parseInt(planetPositions.substring(planet,planet+1));
	 
		 String planetOrder = "0961238574961238574"; 

		 long periodSeconds =  (long) HoroscopeUtils.dateDifference("s",pStart,pEnd);		// # seconds for Dasha	

			int subPeriodNumber = 1;
				for (int i2=startPosition; i2<=startPosition + maxCount-1; i2++) {
					subPlanet = Integer.parseInt(planetOrder.substring(i2,i2+1));
					// Multiplying before dividing keeps precision in long arithmetic. E.g. a
					// 6-year span of 189345600 seconds gives a planet-2 share of 10*189345600/120
					// = 15778800 seconds.
					subPeriodSeconds = planetLength[subPlanet] * periodSeconds/divideFactor;
				    subPeriodTable[subPeriodNumber][1] = Integer.toString(subPlanet);
					results[subPeriodNumber][1] = Integer.toString(subPlanet);
				    
					/* Fill sub-period end points */
					subPeriodTable[subPeriodNumber][2] = pStart;     
					results[subPeriodNumber][2] = pStart;     
			
					String endDate2 = HoroscopeUtils.addToDateTime("s",subPeriodSeconds,pStart);
					subPeriodTable[subPeriodNumber][3] = endDate2;
					results[subPeriodNumber][3] = endDate2;
					// Starting each sub-period at the previous end keeps them contiguous; pStart
					// is a local parameter, so the caller's string is not changed.
					pStart = subPeriodTable[subPeriodNumber][3];
			
					subPeriodNumber++;
				}
		    
		}

		/* Searches for the dasha that contains the date stored in searchDates[currentLevel][1].
		   levelIndices[0] becomes -2 when the path ends on the last period, else -1. */
		public final static void searchDasha(String dTyp,  int levelIndices[], String periodTable[][], String searchDates[][], int pathPlanets [], String results [][], String direction) {
			 int i1, i2, i3, i4;

			// period3 receives the split of the chosen main period, period4 the split of the
			// chosen level-2 period and period5 the split of the chosen level-3 period; subPeriod
			// receives the level-4 split.
			String period3[][] = new String[10][4];
			String period4[][] = new String[10][4];
			String period5[][] = new String[10][4];
			String subPeriod[][] = new String[10][4];

					// pathPlanets[1..4] receive the planet codes along the path that is found; slot 0
					// is never touched.
					pathPlanets[1] = 0;
					pathPlanets[2] = 0;
					pathPlanets[3] = 0;
					pathPlanets[4] = 0;
					
				int currentLevel = levelIndices[1];
				int index1 = levelIndices[2];
				int  index2 = levelIndices[3];
				int  index3 = levelIndices[4];
				int  index4 = levelIndices[5];
				
				// calculate passes "VIM", for which the outer bound maxDashas*totalSubDashas is
				// 1*9 = 9, matching the nine rows of periodTable.
				int maxDashas = 0;
				int totalSubDashas = 0;
				if (dTyp.equals("VIM") || dTyp.equals("KAL")) {
							maxDashas = 2 - 1;
							totalSubDashas = 9;
				} else if (dTyp.equals("AST")) {
							maxDashas = 3 - 1;
							totalSubDashas = 8;
				} else if ( dTyp.equals("YOG")) {
							maxDashas = 5 - 1;
							totalSubDashas = 8;
						}
				
					// Before the scan, the index at currentLevel moves one place and overflow
					// carries upward like an odometer. E.g. at level 3 with indices (2,9,9),
					// index3 reaches 10, resets to 1 and carries twice, giving (3,1,1).
					if ((direction).equals("F")) {
						if (currentLevel == 4) index4++;
						   
						if (index4 > totalSubDashas){
							index4 = 1;
							index3++;
						    }
						if (index3 > totalSubDashas){
							index3 = 1;
							index2++;
						    }
						if (index2 > totalSubDashas){ 
							index2 = 1;
							index1++;
						    }
						if (currentLevel == 3) index3++;
						if (index3 > totalSubDashas){ 
							index3 = 1;
							index2++;
						    }
						if (index2 > totalSubDashas){ 
							index2 = 1;
							index1++;
						    }
						if (currentLevel == 2) index2++;
						if (index2 > totalSubDashas){
							index2 = 1;
							index1++;
						    }
						if (currentLevel == 1) index1++;
					}
				else if ((direction).equals("B")) {
					if (currentLevel == 4) index4--;
					if (index4 <  1){
						index3--;
						index4 = totalSubDashas;
					    }
					if (index3 <  1){
						index2--;
						index3 = totalSubDashas;
					    }
					if (index2 <  1){ 
						index1--;
						index2 = totalSubDashas;
					    }
					if (currentLevel == 3) index3--;
					if (index3 <  1){ 
						index2--;
						index3 = totalSubDashas;
					    }
					if (index2 <  1){ 
						index1--;
						index2 = totalSubDashas;
					    }
					if (currentLevel == 2) index2--;
					if (index2 <  1){
						index1--;
						index2 = totalSubDashas;
					    }
					if (currentLevel == 1) index1--;
					// A step back from the first period stays on it; computePeriods fills rows from 1.
					if (index1 <  1) index1 = 1;
			}
					
				int nest_start1 = index1;
					int nest_start2 = index2;
					int nest_start3 = index3;
					int nest_start4 = index4;
					i2 = nest_start2;
					i3 = nest_start3;
					i4 = nest_start4;

				// Scans main periods from the stepped index; each candidate is split into period3
				// and tested before the search goes deeper.
				for (i1=nest_start1; i1<=maxDashas*totalSubDashas; i1++)	{
					// endDash gets one letter per level, F when that level's index is the last one
					// and E otherwise; e.g. i1 = 9 and i2 = 9 at level 2 give "FF".
					String endDash = "E";
					if (i1 == maxDashas*totalSubDashas)  {
									endDash = "F";
								}
								int plan2 = Integer.parseInt(periodTable[i1][1]);
							fillSubPeriods(dTyp, plan2, periodTable[i1][2], periodTable[i1][3], period3,   results);
							pathPlanets[1] = plan2;
							// fillSubPeriods has just rewritten results, so
							// results[totalSubDashas][3] is the end of the last sub-period of
							// period i1. The period is taken when its seconds difference to the
							// search date is negative. If no row passes, the method returns and
							// levelIndices keeps the values calculate gave it.
							if ((long) HoroscopeUtils.dateDifference("s", results[totalSubDashas][3], searchDates[currentLevel][1]) < 0L) {
								if (currentLevel == 1) {
									levelIndices[1] = currentLevel;
									levelIndices[2] = i1;
									levelIndices[3] = i2;
									levelIndices[4] = i3;
									levelIndices[5] = i4;
									if (endDash.equals("F")) {
										levelIndices[0] = -2;
										return;
									}
									levelIndices[0] = -1;
									return;
								}
								if (currentLevel > 1) {
									// The deeper loops start at the stepped indices, apply the
									// same end-date test to each sub-period, and record i1 to i4
									// in levelIndices at the level being searched.
									for (i2=nest_start2; i2<=totalSubDashas; i2++)	{
										if (i2 == totalSubDashas)  {
											endDash = endDash.substring(0, 1)+"F";
										} else {
											endDash = endDash.substring(0, 1)+"E";
										}
										int plan3 = Integer.parseInt(period3[i2][1]);
										fillSubPeriods(dTyp, plan3, period3[i2][2], period3[i2][3], period4, results);
										pathPlanets[2] = plan3;
										if ((long) HoroscopeUtils.dateDifference("s", results[totalSubDashas][3], searchDates[currentLevel][1]) < 0L) {
											if (currentLevel == 2) {
												levelIndices[1] = currentLevel;
												levelIndices[2] = i1;
												levelIndices[3] = i2;
												levelIndices[4] = i3;
												levelIndices[5] = i4;
												if (endDash.equals("FF")) {
													levelIndices[0] = -2;
													return;
												}
												levelIndices[0] = -1;
												return;
											}
											if (currentLevel > 2) {
												for (i3=nest_start3; i3<=totalSubDashas; i3++)	{
													if (i3 == totalSubDashas)  {
														endDash = endDash.substring(0, 2)+"F";
													} else {
														endDash = endDash.substring(0, 2)+"E";
													}
													int plan4 = Integer.parseInt(period4[i3][1]);
													fillSubPeriods(dTyp, plan4, period4[i3][2], period4[i3][3], period5, results);
													pathPlanets[3] = plan4;
													if ((long) HoroscopeUtils.dateDifference("s", results[totalSubDashas][3], searchDates[currentLevel][1]) < 0L) {
														if (currentLevel == 3) {
															levelIndices[1] = currentLevel;
															levelIndices[2] = i1;
															levelIndices[3] = i2;
															levelIndices[4] = i3;
															levelIndices[5] = i4;
															if (endDash.equals("FFF")) {
																levelIndices[0] = -2;
																return;
															}
															levelIndices[0] = -1;
															return;
														}
														if (currentLevel > 3) {
															for (i4=nest_start4; i4<=totalSubDashas; i4++)	{
																if (i4 == totalSubDashas)  {
																	endDash = endDash.substring(0, 3)+"F";
																} else {
																	endDash = endDash.substring(0, 3)+"E";
																}
																int plan5 = Integer.parseInt(period5[i4][1]);
																fillSubPeriods(dTyp, plan5, period5[i4][2], period5[i4][3], subPeriod, results);
																pathPlanets[4] = plan5;
																if ((long) HoroscopeUtils.dateDifference("s", results[totalSubDashas][3], searchDates[currentLevel][1]) < 0L && currentLevel == 4) {
																	levelIndices[1] = currentLevel;
																	levelIndices[2] = i1;
																	levelIndices[3] = i2;
																	levelIndices[4] = i3;
																	levelIndices[5] = i4;
																	if (endDash.equals("FFFF")) {
																		levelIndices[0] = -2;
																		return;
																	}
																	levelIndices[0] = -1;
																	return;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
				}	//	end i1
		}
	
		
		/**
		 * Returns the live static array. calculate replaces it with a new array, so a reference
		 * taken earlier no longer reflects later searches.
		 */
		public final static int[] getPathPlanets() {
			return pathPlanets;
		}


		/**
		 * Level 0 returns the nine main periods; otherwise it searches, at that level, for
		 * the period containing fromDate.
		 */
		public final static String[][] calculate(int level, long moonPosition, String direction, String birthDate, String fromDate, String toDate) {
			int i;

				
				if (direction.equals("")) direction = "";
			// Gives each calculate call a fresh path array; a later calculateDasha writes into
			// this same one.
			pathPlanets=new int[5];	
			
			// periodTable is rebuilt on every call, so both the level-0 listing and the search use
			// the current moonPosition and birthDate.
			computePeriods(moonPosition, birthDate, periodTable);

			if (level == 0) {
			for (i = 1; i <= 9; i++) {
				results[i][1] = periodTable[i][1];
				results[i][2] = periodTable[i][2];
				results[i][3] = periodTable[i][3];
			}
			} else {

				// Setting every slot, [0] included, to 1 makes the search start from the first
				// period at each level before the direction step is applied.
				for (i = 0; i <= maxLevels; i++) {
					levelIndices[i] = mahaDashaStartLevel;
				}

				// level picks the searchDates row, and that array has rows 0 to 4, so level must
				// be at most 4.
				searchDates[level][1] = fromDate;
				searchDates[level][2] = toDate;
				
			levelIndices[1] = level;
			// The results returned below are the static array that searchDasha last filled,
			// holding the sub-periods of the final period it split.
			searchDasha( "VIM",  levelIndices, periodTable, searchDates, pathPlanets, results, direction); // vim sottari
			}
			return results;
		}

		/**
		 * Steps from the levelIndices, periodTable and searchDates left by the previous calculate
		 * or calculateDasha call, so calculate must have run first; it returns the shared results
		 * array.
		 */
		public final static String[][] calculateDasha(String direction) {
				advanceDasha( "VIM",  levelIndices, periodTable, searchDates, pathPlanets, results, direction); // vim sottari
				return results;
			}
		
		/* Moves one period forward ("F") or backward from the current level indices. */
		public final static void advanceDasha(String dTyp,  int levelIndices[], String periodTable[][], String searchDates[][], int pathPlanets [], String results [][], String direction) {
			 int i1, i2, i3, i4;

			String period3[][] = new String[10][4];
			String period4[][] = new String[10][4];
			String period5[][] = new String[10][4];
			String subPeriod[][] = new String[10][4];
		
					pathPlanets[1] = 0;
					pathPlanets[2] = 0;
					pathPlanets[3] = 0;
					pathPlanets[4] = 0;
					
				int currentLevel = levelIndices[1];
				int index1 = levelIndices[2];
				int  index2 = levelIndices[3];
				int  index3 = levelIndices[4];
				int  index4 = levelIndices[5];
				
				int maxDashas = 0;
				int totalSubDashas = 0;
				if (dTyp.equals("VIM") || dTyp.equals("KAL")) {
							maxDashas = 2 - 1;
							totalSubDashas = 9;
				} else if (dTyp.equals("AST")) {
							maxDashas = 3 - 1;
							totalSubDashas = 8;
				} else if ( dTyp.equals("YOG")) {
							maxDashas = 5 - 1;
							totalSubDashas = 8;
						}
		
					if ((direction).equals("F")) {
						if (currentLevel == 4) index4++;
						if (index4 > totalSubDashas){
							index4 = 1;
							index3++;
						    }
						if (index3 > totalSubDashas){
							index3 = 1;
							index2++;
						    }
						if (index2 > totalSubDashas){ 
							index2 = 1;
							index1++;
						    }
						if (currentLevel == 3) index3++;
						if (index3 > totalSubDashas){ 
							index3 = 1;
							index2++;
						    }
						if (index2 > totalSubDashas){ 
							index2 = 1;
							index1++;
						    }
						if (currentLevel == 2) index2++;
						if (index2 > totalSubDashas){
							index2 = 1;
							index1++;
						    }
						if (currentLevel == 1) index1++;
					}
				else 
				{
					// Any direction other than "F", "B" included, takes this backward branch.
					if (currentLevel == 4) index4--;
					if (index4 <  1){
						index3--;
						index4 = totalSubDashas;
					    }
					if (index3 <  1){
						index2--;
						index3 = totalSubDashas;
					    }
					if (index2 <  1){ 
						index1--;
						index2 = totalSubDashas;
					    }
					if (currentLevel == 3) index3--;
					if (index3 <  1){ 
						index2--;
						index3 = totalSubDashas;
					    }
					if (index2 <  1){ 
						index1--;
						index2 = totalSubDashas;
					    }
					if (currentLevel == 2) index2--;
					if (index2 <  1){
						index1--;
						index2 = totalSubDashas;
					    }
					if (currentLevel == 1) index1--;
					if (index1 <  1) index1 = 1;
				}
					int nest_start1 = index1;
					int nest_start2 = index2;
					int nest_start3 = index3;
					int nest_start4 = index4;
					i2 = nest_start2;
					i3 = nest_start3;
					i4 = nest_start4;
				
					// Every loop below returns on its first pass at currentLevel, so i1 to i4
					// equal the stepped index1 to index4, and the end flags built from those
					// indices describe the stored position. A forward step past the ninth main
					// period leaves index1 at 10; the loop then does not run and levelIndices
					// keeps its old values.
					for (i1=nest_start1; i1<=maxDashas*totalSubDashas; i1++)	{
					String endDash = "E";
					if (index1 == maxDashas*totalSubDashas)  {
									endDash = "F";
								}
								int plan2 = Integer.parseInt(periodTable[i1][1]);
								// fillSubPeriods still runs at each level down to currentLevel, so
								// results ends up holding the sub-periods of the period reached
								// and pathPlanets its planets.
								fillSubPeriods(dTyp, plan2, periodTable[i1][2], periodTable[i1][3], period3,   results);
							pathPlanets[1] = plan2;

							// Unlike searchDasha, the first period reached after the step is
							// accepted without any date check.
							if (currentLevel == 1) {
									levelIndices[1] = currentLevel;
									levelIndices[2] = i1;
									levelIndices[3] = i2;
									levelIndices[4] = i3;
									levelIndices[5] = i4;

									if (endDash.equals("F")) {
																levelIndices[0] = -2;
																return;
															}
										else  levelIndices[0] = -1;
									
									return ;
							}
								
							if (currentLevel > 1) {
								for (i2=nest_start2; i2<=totalSubDashas; i2++)	{
										if (index2 == totalSubDashas)  {
											endDash = endDash+"F";
										} else {
											endDash = endDash+"E";
										}
										int plan3 = Integer.parseInt(period3[i2][1]);
										fillSubPeriods(dTyp, plan3, period3[i2][2], period3[i2][3], period4, results);
										pathPlanets[2] = plan3;

										if (currentLevel == 2) {
									levelIndices[1] = currentLevel;
									levelIndices[2] = i1;
									levelIndices[3] = i2;
									levelIndices[4] = i3;
									levelIndices[5] = i4;
											
											if (endDash.equals("FF")) {
												levelIndices[0] = -2;
												return;
												}
											else levelIndices[0] = -1;
											
											return ;
										}
										
								if (currentLevel > 2) {
											for (i3=nest_start3; i3<=totalSubDashas; i3++)	{
											if (index3 == totalSubDashas)  {
												endDash = endDash+"F";
												}
											else	 {
												endDash = endDash+"E";
												}
												
											int plan4 = Integer.parseInt(period4[i3][1]);
											fillSubPeriods(dTyp, plan4, period4[i3][2], period4[i3][3], period5, results);
												pathPlanets[3] = plan4;

														if (currentLevel == 3) {
									levelIndices[1] = currentLevel;
									levelIndices[2] = i1;
									levelIndices[3] = i2;
									levelIndices[4] = i3;
									levelIndices[5] = i4;
									
									if (endDash.equals("FFF")) {
												levelIndices[0] = -2;
												return;
												}
									else levelIndices[0] = -1;
									
									return;
							 	}
												
												if (currentLevel > 3) {
													for (i4=nest_start4; i4<=totalSubDashas; i4++)	{
														if (index4 == totalSubDashas)  {
															endDash = endDash+"F";
															}
														else  {
															endDash = endDash + "E";
														}
														int plan5 = Integer.parseInt(period5[i4][1]);
														fillSubPeriods(dTyp, plan5, period5[i4][2], period5[i4][3], subPeriod, results);
														pathPlanets[4] = plan5;
														if (currentLevel == 4) {
																levelIndices[1] = currentLevel;
																levelIndices[2] = i1;
																levelIndices[3] = i2;
																levelIndices[4] = i3;
																levelIndices[5] = i4;

																if (endDash.equals("FFFF")) {
																						levelIndices[0] = -2;
																						return;
																						}
																else levelIndices[0] = -1;
																 return;
																}
													}
											}
										}
								}
							}
							}
				}	//	end i1
		}
		/**
		 * Returned by reference; the next calculate or calculateDasha overwrites it in place.
		 */
		public final static int[] getLevelIndices() {
			return levelIndices;
		}
		
		
}
